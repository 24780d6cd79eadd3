/*
 * Stores and reads string values in one private SharedPreferences file; putString uses apply(),
 * which saves in the background but updates the in-memory copy that getString reads.
 */
package com.dalvolix.dalvolix.utils;

import android.content.Context;

/**
 * SharedPreferences 存取
 */
public class AbSharedUtil {

    private static final String SHARED_PATH = "app_share";

    public static String getString(Context context, String key) {
        // Null for a key that was never stored.
        return context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
