package com.dalvolix.dalvolix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalvolix.zjshop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1.2";
  public static final String BASE_URL = "http://203.0.113.10/PublishService.asmx";
  public static final String IMAGE_URL = "http://img.example";
}
