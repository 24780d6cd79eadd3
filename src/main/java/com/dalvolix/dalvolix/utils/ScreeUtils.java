/*
 * Returns the display's current width and height in pixels as a two-element array, width first.
 */
package com.dalvolix.dalvolix.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreeUtils {

    //返回 {宽, 高}
    public static int[] getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
