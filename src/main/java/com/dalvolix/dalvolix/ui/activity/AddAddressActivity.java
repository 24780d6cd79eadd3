/*
 * Form for one receiving address. In edit mode it fills the fields from an intent bean. On save it
 * checks the input and posts an insert or update through InternetAction with a MyCallBack. On a
 * "success" code it returns RESULT_OK and closes.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.AddressListBean;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.AddressListpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.AddressListView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

import java.util.HashMap;

/**
 * 新增收货地址；type 为 "updataaddress" 时编辑传入的 bean。保存成功返回 RESULT_OK
 */
public class AddAddressActivity extends BaseActivity implements AddressListView {

    AddressListpresenterImpl presenter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.et_address)
    EditText etAddress;

    /**
     * Non-null only in edit mode; save uses it to choose update over insert and to send its PKID.
     */
    private AddressListBean.DataBean bean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addaddress;
    }

    @Override
    protected void initPresenter() {
        presenter = new AddressListpresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        // The constant-first equals avoids a NullPointerException when no type extra is set, which
        // leads to add mode.
        if ("updataaddress".equals(getIntent().getStringExtra("type"))) {
            tvTitle.setText("编辑收货地址");
            // Edit mode needs the caller to put an AddressListBean.DataBean under "bean"; without
            // it the next lines throw.
            bean = (AddressListBean.DataBean) getIntent().getSerializableExtra("bean");
            etName.setText(bean.getUSERNAME());
            etPhone.setText(bean.getTELEPHONE());
            etArea.setText(bean.getADDRESS());
            etAddress.setText(bean.getRECEIVINGADDRESS());
        } else {
            tvTitle.setText("新增收货地址");
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Completeness is checked first, then the phone format; each failure shows a toast and
        // sends nothing.
        if (!Util.isNotEmpty(name, phone, area, address)) {
            ToastUtil.showToast("请填写完整的收货信息");
            return;
        }
        if (!Util.isTelNo(phone)) {
            ToastUtil.showToast("手机号格式错误");
            return;
        }
        // SKID links the address to the login restored in MyApplication; the keys match the
        // server's field names.
        HashMap<String, String> map = new HashMap<>();
        map.put("SKID", Constant.SKID);
        map.put("USERNAME", name);
        map.put("TELEPHONE", phone);
        map.put("ADDRESS", area);
        map.put("RECEIVINGADDRESS", address);
        // Dismissed in the handler on both success and failure, since MyCallBack posts what 1 in
        // either case.
        dialog.show();
        if (bean != null) {
            map.put("AddressID", bean.getPKID());
            // Both branches use what 1 and BaseBean, so one handler case serves insert and update.
            InternetAction.postData("Login", "UpdateReceivingAddress", map, new MyCallBack(1, this, new BaseBean(), handler));
        } else {
            InternetAction.postData("Login", "InsertReceivingAddress", map, new MyCallBack(1, this, new BaseBean(), handler));
        }
    }

    /**
     * Created on the main thread with that thread's looper, so handleMessage can update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // The message is shown on every result, including the network message
                    // MyCallBack sets on failure.
                    ToastUtil.showToast(baseBean.getMsg());
                    if ("success".equals(baseBean.getCode())) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * Loading is shown through dialog directly, so these view callbacks stay empty.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }
}
