/*
 * Sets up the app-wide singleton and the Mob SDK at startup, then restores a saved login from
 * shared preferences into Constant's static fields and isLogin.
 */
package com.dalvolix.dalvolix;

import android.app.Application;

import com.dalvolix.dalvolix.utils.AbSharedUtil;
import com.dalvolix.dalvolix.utils.Constant;
import com.mob.MobSDK;

/**
 * 应用入口：保存全局实例和登录状态
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    private static MyApplication instance;

    //是否已登录
    public static boolean isLogin = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobSDK.init(this);
        //恢复上次登录保存的店铺和账户
        String skid = AbSharedUtil.getString(this, Constant.SKID_SP);
        // The login is restored only when a stored SKID is non-null; otherwise isLogin stays
        // false.
        if (skid != null) {
            Constant.SKID = skid;
            Constant.SPNAMEID = AbSharedUtil.getString(this, Constant.SPNAMEID_NAME);
            Constant.LoginStatu = AbSharedUtil.getString(this, Constant.ShenHeStatu_NAME);
            isLogin = true;
        }
    }
}
