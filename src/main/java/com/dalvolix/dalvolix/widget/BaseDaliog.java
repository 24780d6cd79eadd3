/*
 * Base for the app's dialogs: on creation it drops the title bar, keeps the window in a field for
 * subclasses, sets the popup animation, then calls setView and initEvent in that order, so a
 * subclass sets its content before wiring listeners to the views in it.
 */
package com.dalvolix.dalvolix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.dalvolix.dalvolix.R;

/**
 * 弹出框父类
 */

public abstract class BaseDaliog extends Dialog {
    protected Window window;

    protected Button mCancle;
    protected Button mSure;
    protected int viewID;

    public BaseDaliog(Context context) {
        super(context);
    }

    public BaseDaliog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDaliog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 第一屏重要的View
     */
    protected abstract void setView();

    protected abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView, which happens in setView below; requesting a window
        // feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = getWindow();
        window.setWindowAnimations(R.style.popup_anim_Dialog);//设置窗口弹出动画
        setView();
        initEvent();
    }
}
