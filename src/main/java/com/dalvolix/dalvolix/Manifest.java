/*
 * Holds the custom JPUSH_MESSAGE permission name string, reachable as
 * Manifest.permission.JPUSH_MESSAGE.
 */
package com.dalvolix.dalvolix;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dalvolix.zjshop.permission.JPUSH_MESSAGE";
  }
}
