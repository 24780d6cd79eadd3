/*
 * Shows short toasts with the application context from MyApplication, so callers need no Activity;
 * myToast is an alias of showToast.
 */
package com.dalvolix.dalvolix.utils;

import android.widget.Toast;

import com.dalvolix.dalvolix.MyApplication;

/**
 * 吐司提示
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void myToast(String msg) {
        showToast(msg);
    }
}
