/*
 * Offers three store types, opens the matching verification screen and closes itself after each
 * choice. The two physical-store buttons share EntityShopYesActivity and differ only in the
 * MERCHANTYPE extra. The non-physical choice opens EntityShopNoActivity with no extras.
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
import com.dalvolix.dalvolix.utils.Util;

/**
 * 选择商家类型：实体店铺（企业 MERCHANTYPE "0" / 个体 "1"）去商家认证，非实体店铺去身份验证
 */
public class SelectUserTypeActivity extends BaseActivity implements DemoView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_user_type;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tvTitle.setText("选择商家类型");
    }

    @OnClick({R.id.iv_back, R.id.tv_enterprise, R.id.tv_personal, R.id.tv_no_entity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_enterprise:
            // Both cases fall through to one block, and the clicked id sets the extra:
            // tv_enterprise sends "0" and tv_personal sends "1".
            case R.id.tv_personal:
                Intent intent = new Intent(this, EntityShopYesActivity.class);
                intent.putExtra("MERCHANTYPE", view.getId() == R.id.tv_enterprise ? "0" : "1");
                startActivity(intent);
                // Finished after starting the next screen, so pressing back on the verification
                // screen skips this choice list.
                finish();
                break;
            case R.id.tv_no_entity:
                Util.jumpActivity(this, EntityShopNoActivity.class);
                finish();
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
