/*
 * Lets the user confirm a store address by typing it, with no map or nearby-place search. iniView
 * hides the list, shows the empty-result layout and wires the back and confirm buttons. Confirm
 * returns the typed address together with the city label text and the coordinates held in
 * Constant. Nothing is requested from the server, so the DemoView callbacks stay empty.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

/**
 * 选择门店地址：没有地图与周边搜索服务，周边列表为空（显示 rl_error），
 * 用户直接输入详细地址后确定，以当前定位的经纬度返回 area、address、lng、lat。
 * 视图由已有的 ChooseAddressMapActivity_ViewBinding 绑定（BaseActivity 中的 ButterKnife.bind）。
 */
public class ChooseAddressMapActivity extends BaseActivity implements DemoView {

    ListView li_poi;
    RelativeLayout rl_error;
    ListView choose_address_lv;
    EditText choose_address_et;
    LinearLayout ll_map_view;
    LinearLayout ll_list_view;
    RadioGroup category_rg;
    TextView choose_address_tvSure;
    ImageView choose_address_ivBack;
    TextView tv_city;
    TextView tv_title;

    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_address_map;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("选择地址");
        // Nearby results never load, so the list is always hidden and rl_error always shown.
        choose_address_lv.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        choose_address_ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        choose_address_tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so an address of only spaces counts as empty and keeps the
                // screen open.
                String address = choose_address_et.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast("请输入详细地址");
                    return;
                }
                Intent intent = new Intent();
                // area is whatever text tv_city shows, not a value looked up from the typed
                // address.
                intent.putExtra("area", tv_city.getText().toString());
                intent.putExtra("address", address);
                // lng and lat are the location already stored in Constant, not a position for the
                // typed address.
                intent.putExtra("lng", Constant.lng);
                intent.putExtra("lat", Constant.lat);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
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
