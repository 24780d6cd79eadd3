/*
 * Resets or sets an account password with an SMS-style verification code. getCode posts a code
 * request with what 1, and when it succeeds a 60-second countdown starts on the get-code button.
 * Confirm checks the three fields, shows the dialog and posts the reset with what 2. On success it
 * broadcasts "RefreshUserInfo" over RxBus, sets the cached Ispass to "1" and closes after 500 ms.
 * A "name" extra switches to the signed-in form, where the username is fixed to the current user.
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
import com.dalvolix.dalvolix.bean.GetCodeBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.ForgetPwdpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.ForgetPwdView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.RxBus;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;
import com.dalvolix.dalvolix.widget.MyCountDownTimer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdView {

    ForgetPwdpresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initPresenter() {
        presenter = new ForgetPwdpresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        // When "name" is passed, Constant.userInfoBean must already be set, because its username
        // is read here without a null check.
        name = getIntent().getStringExtra("name");
        if (name != null) {
            tvTitle.setText(name);
            etUsername.setText(Constant.userInfoBean.getData().getUsername());
            etUsername.setEnabled(false);
        } else {
            tvTitle.setText(getResources().getString(R.string.title_forget));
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

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_forget_getcode)
    TextView tvForgetGetcode;
    @BindView(R.id.et_pwd)
    EditText etPwd;


    String name;

    private MyCountDownTimer timer;

    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.tv_forget_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // The request is sent only when Util.isNotEmpty accepts the trimmed username,
                // password and code.
                if (Util.isNotEmpty(etUsername.getText().toString().trim(), etPwd.getText().toString().trim(), etCode.getText().toString().trim())) {
                    // The dialog is dismissed in the handler's case 2 branch.
                    dialog.show();
                    updata();
                } else {
                    ToastUtil.showToast("请完善输入内容");
                }
                break;
            case R.id.tv_forget_getcode:
                getCode();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sends the account exactly as typed, with useType "3". The reply comes back as what 1.
     */
    private void getCode() {
        HashMap map = new HashMap();
        map.put("account", etUsername.getText().toString().trim());
        map.put("useType", "3");

        InternetAction.postData("StoreBackstage", "GetVerificationCode", map,
                new MyCallBack(1, this, new GetCodeBean(), handler));
    }

    private void updata() {
        HashMap map = new HashMap();
        map.put("account", etUsername.getText().toString().trim());
        // passWord and newPassWord both get the MD5 of the same entered text.
        map.put("passWord", Util.getmd5(etPwd.getText().toString().trim()));
        map.put("newPassWord", Util.getmd5(etPwd.getText().toString().trim()));
        // userID is Constant.SKID, and type is "0". The reply comes back as what 2.
        map.put("userID", Constant.SKID);
        map.put("code", etCode.getText().toString().trim());
        map.put("type", "0");
        InternetAction.postData("StoreBackstage", "RetrievePassord", map,
                new MyCallBack(2, this, new BaseBean(), handler));
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    GetCodeBean bean = (GetCodeBean) msg.obj;
                    if ("success".equals(bean.getCode())) {
                         // The countdown runs for 60000 ms in 1000 ms ticks and updates
                         // tvForgetGetcode. It starts only after the server reports success.
                         timer = new MyCountDownTimer(60000, 1000, tvForgetGetcode);
                         timer.start();
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                    break;
                case 2:
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("设置成功");
                        // Lets other screens know the user info should be reloaded.
                        RxBus.getDefault().post("RefreshUserInfo");
                        // The cached user is updated only if it exists, so the forgotten-password
                        // flow without a user skips this step.
                        if (Constant.userInfoBean != null) {
                            Constant.userInfoBean.getData().setIspass("1");
                        }
                        // The screen closes 500 ms after success, on the main thread.
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        finish();
                                    }
                                });
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so it stops ticking once the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
