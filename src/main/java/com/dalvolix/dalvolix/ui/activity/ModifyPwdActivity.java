/*
 * Changes the logged-in user's password. modifyPwd validates the three fields, hashes the old and
 * new passwords, and posts them with the username and store id. The reply reaches handler case 1,
 * which toasts the server message and, on success only, closes the screen half a second later.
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
import com.dalvolix.dalvolix.utils.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pwd_old)
    EditText etPwdOld;
    @BindView(R.id.et_pwd_new)
    EditText etPwdNew;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    ModifypresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modifypwd;
    }

    @Override
    protected void initPresenter() {
        presenter = new ModifypresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tvTitle.setText(getResString(R.string.title_modify_pwd));
        // The account shown here, and later sent, is the username from Constant.userInfoBean, so
        // that bean must already be set when this screen opens.
        tv_phone.setText(Constant.userInfoBean.getData().getUsername());
    }

    private void modifyPwd() {

        // The checks run in order: any empty field stops first, then a mismatch between the
        // trimmed new and confirm values. A request is sent only when both checks pass, and
        // nothing is compared against the old password locally.
        if (!Util.isNotEmpty(etPwdConfirm.getText().toString(),
                etPwdNew.getText().toString(), etPwdOld.getText().toString())) {
            ToastUtil.myToast("请完善输入信息");
        } else if (!etPwdConfirm.getText().toString().trim().equals(etPwdNew.getText().toString().trim())) {
            ToastUtil.showToast("两次输入的密码不一样");
        } else {
            HashMap map = new HashMap<>();
            map.put("account", Constant.userInfoBean.getData().getUsername());
            // Both passwords are trimmed and passed through Util.getmd5, so the old and new values
            // go out in the same form and the plain text is never put in the map.
            map.put("passWord", Util.getmd5(etPwdOld.getText().toString().trim()));
            map.put("newPassWord", Util.getmd5(etPwdNew.getText().toString().trim()));
            map.put("userID", Constant.SKID);
            map.put("code", "");
            map.put("type", "1");
            // Tag 1 pairs with handler case 1, which casts msg.obj to BaseBean.
            InternetAction.postData("StoreBackstage", "RetrievePassord", map, new MyCallBack(1, this, new BaseBean(), handler));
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
                modifyPwd();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BaseBean bean = (BaseBean) msg.obj;
                    if ("success".equals(bean.getCode())) {
                        ToastUtil.showToast(bean.getMsg());
                        // The toast shows first, and finish() runs 500 ms later on the main
                        // thread; on failure the screen stays open so the user can correct the
                        // input and retry.
                        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                finish();
                            }
                        });
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                    break;
            }
        }
    };

}
