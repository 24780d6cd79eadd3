/*
 * Changes the account phone number. Both inputs are checked with the presenter's checkdataems, and
 * then the old and new account are posted together with the store id. The reply comes back to
 * handler case 1, which only shows the server message, so the screen stays open after either
 * result.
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
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.ModifypresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.ModifyPwdView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.HashMap;

public class ModifyPhoneActivity extends BaseActivity implements ModifyPwdView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pwd_old)
    EditText etPwdOld;
    @BindView(R.id.et_pwd_new)
    EditText etPwdNew;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    ModifypresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modifyphone;
    }

    @Override
    protected void initPresenter() {
        presenter = new ModifypresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tvTitle.setText("修改手机号");
    }

    private void modifyPhone() {
        // With &&, the second field is checked only when the first passes. Despite their ids,
        // etPwdOld carries the current account and etPwdNew the new one, and both are trimmed
        // before sending.
        if (presenter.checkdataems(etPwdOld) && presenter.checkdataems(etPwdNew)) {
            HashMap map = new HashMap<>();
            map.put("account", etPwdOld.getText().toString().trim());
            map.put("newAccount", etPwdNew.getText().toString().trim());
            map.put("StoreID", Constant.SKID);
            // Tag 1 pairs with handler case 1, which casts msg.obj to BaseBean.
            InternetAction.postData("StoreBackstage", "UpdatePhone", map, new MyCallBack(1, this, new BaseBean(), handler));
        }
    }

    @Override
    public void showLoading(String content) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @OnClick({R.id.tv_ok, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                modifyPhone();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Success and failure both toast getMsg() and change nothing else, so the user leaves with the
     * back button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BaseBean bean = (BaseBean) msg.obj;
                    if ("success".equals(bean.getCode())) {
                        ToastUtil.showToast(bean.getMsg());
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                    break;
            }
        }
    };

}
