/*
 * Wraps android.util.Log so every message passes one switch: while the public, non-final IS_DBG is
 * true, each call logs at its level, and setting it false silences all of them.
 */
package com.dalvolix.dalvolix.utils;

import android.util.Log;

/**
 * 打印log日志
 */

public class LogUtil {

    //当发布到生产环境或者上市的时候要关闭,所有的log都会开不打印

    public static boolean IS_DBG = true;

    public static void v(String tag, String msg){
        if (IS_DBG)
            Log.v(tag, msg);
    }

    public static void d(String tag, String msg){
        if (IS_DBG)
            Log.d(tag, msg);
    }

    public static void i(String tag, String msg){
        if (IS_DBG)
            Log.i(tag, msg);
    }

    public static void w(String tag, String msg){
        if (IS_DBG)
            Log.w(tag, msg);
    }

    public static void e(String tag, String msg){
        if (IS_DBG)
            Log.e(tag, msg);
    }

    //打印的是zhongjie报文 直接打印msg
    public static void e(String msg){
        // Uses the fixed tag "dalvolix".
        if (IS_DBG)
            Log.e("dalvolix", msg);
    }
}
