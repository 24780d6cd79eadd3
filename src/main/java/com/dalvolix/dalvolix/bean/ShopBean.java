/*
 * Holds shared values as public static fields rather than per-object data: image lists from the
 * imagepicker library plus many strings. Because every field belongs to the class, any code that
 * reads ShopBean sees whatever the last writer stored. Values persist for as long as the class
 * stays loaded, unless code resets them. Creating an instance adds no state of its own.
 */
package com.dalvolix.dalvolix.bean;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ShopBean {
    /**
     * Each image list starts as null, so callers must check before iterating or calling size().
     */
    public static ArrayList<ImageItem> images11 = null;
    public static String phoneNo1;
    public static String idnumber1;
    public static String operators1;
    public static String operators2;
    /**
     * Images11 differs from images11 only in case. Java treats them as two separate fields, this
     * one a String and the other a list, and Images21/images21 and Images2/images2 follow the same
     * pattern.
     */
    public static String Images11;
    public static ArrayList<ImageItem> images21 = null;
    public static String Images21;
    public static ArrayList<ImageItem> images2 = null;
    public static String Images2;
    public static ArrayList<ImageItem> images31 = null;
    public static ArrayList<ImageItem> images32 = null;
    public static ArrayList<ImageItem> images33 = null;
    public static ArrayList<ImageItem> images4 = null;
    public static String storename2;
    public static String storetype2;
    public static String storeadress2;
    public static String storecoordinates2;
    public static String storecoordinatex2;
    public static String yyzztp2;
    public static String yyzzbh2;
    public static String sfzzm2;
    public static String sfzfm2;
    public static String zjhm2;
    public static String frmc2;
    public static String jyfw2;
    public static String shopTypeName2;
    public static String facemap2;
    public static String pkidM2;
}
