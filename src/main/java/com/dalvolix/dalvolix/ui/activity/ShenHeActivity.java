/*
 * Shows the store's review status and one action button whose meaning follows that status. iniView
 * reads the status once into type and sets the texts. onViewClicked uses the same value to decide
 * where tv_ok leads, and always closes this screen afterwards.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;

/**
 * 审核状态：Type（缺省为 Constant.LoginStatu）"1" 审核中，"2" 审核通过可进入店铺，"3" 未通过可重新认证
 */
public class ShenHeActivity extends BaseActivity implements DemoView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    DemopresenterImpl presenter;
    private String type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shenhe;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tvTitle.setText("审核状态");
        type = getIntent().getStringExtra("Type");
        // Falls back to the stored login status when the intent has no Type.
        if (type == null) {
            type = Constant.LoginStatu;
        }
        switch (type) {
            case "2":
                tvState.setText("审核已通过");
                tvOk.setText("进入店铺");
                break;
            case "3":
                tvState.setText("审核未通过，请重新认证");
                tvOk.setText("重新认证");
                break;
            // "1", and any value other than "2" or "3", shows the waiting text, and tv_ok then
            // only closes the screen.
            default:
                tvState.setText("资料审核中，请耐心等待");
                tvOk.setText("返回");
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_ok && type.equals("2")) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops the
            // screens above it, instead of stacking a second copy. MainActivity's onResume still
            // closes itself unless Constant.LoginStatu is "2".
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_ok && type.equals("3")) {
            startActivity(new Intent(this, SelectUserTypeActivity.class));
        }
        // Runs for every click, including back and the "1" case, so this screen never stays under
        // the next one.
        finish();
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
