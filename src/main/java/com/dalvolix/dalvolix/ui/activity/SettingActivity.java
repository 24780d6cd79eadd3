/*
 * Opens the account screens for changing the password, setting a password and changing the phone
 * number. Each choice starts another activity and leaves this one open, so back returns here. The
 * presenter is built but these clicks never call it.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.activity.presenter.SettingpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.SettingView;
import com.dalvolix.dalvolix.utils.Util;

/**
 * 设置：修改密码、设置密码、修改手机号
 */
public class SettingActivity extends BaseActivity implements SettingView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    SettingpresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingpresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tvTitle.setText("设置");
    }

    @OnClick({R.id.iv_back, R.id.tv_modify_pwd, R.id.tv_set_pwd, R.id.tv_modify_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modify_pwd:
                Util.jumpActivity(this, ModifyPwdActivity.class);
                break;
            case R.id.tv_set_pwd:
                // Setting a password reuses ForgetPwdActivity with a "name" extra of 设置密码 instead
                // of a separate screen.
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                intent.putExtra("name", "设置密码");
                startActivity(intent);
                break;
            case R.id.tv_modify_phone:
                Util.jumpActivity(this, ModifyPhoneActivity.class);
                break;
        }
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }
}
