// Stand-in for MobSDK (com.mob): keeps only the Context it was initialised with.
package com.mob;

import android.content.Context;

/**
 * MobSDK 的替身：init 记下 Context，getContext 交回它。
 */
public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
