package com.dalvolix.dalvolix.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.dalvolix.dalvolix.widget.ProgressHUD;

/**
 * Base for activities: the subclass supplies the layout, presenter and setup, run here after binding.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected ProgressHUD dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        // Made before iniView, not shown: screens show it while a request runs.
        dialog = ProgressHUD.show(this, "玩命加载中...", false, null);
        initPresenter();
        iniView();
    }

    @Override
    protected void onDestroy() {
        dialog.dismiss();
        super.onDestroy();
    }

    protected String getResString(int resId) {
        return getResources().getString(resId);
    }

    protected abstract int getLayoutResId();

    protected abstract void initPresenter();

    protected abstract void iniView();
}
