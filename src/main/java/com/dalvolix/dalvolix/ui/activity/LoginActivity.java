/*
 * Runs a login screen with two modes, verification code (Type "1") and password (Type "2"); the
 * mode decides which inputs are checked and is sent with the request. Requests go out through
 * InternetAction.postData with a MyCallBack whose first argument (1 code, 2 login, 3 token) comes
 * back as msg.what on the shared handler, which branches on it. A successful login stores store
 * and manager ids in Constant and shared preferences, posts LoginSuccess on RxBus and routes by
 * login status; statuses "1" to "3" then fetch a messaging token, and the screen finishes once
 * that succeeds. A resend countdown starts after a code is sent and is cancelled in onDestroy.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvolix.dalvolix.MyApplication;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.GetTokenBean;
import com.dalvolix.dalvolix.bean.LoginBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.LoginpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.LoginView;
import com.dalvolix.dalvolix.utils.AbSharedUtil;
import com.dalvolix.dalvolix.utils.AppUtil;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.RxBus;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;
import com.dalvolix.dalvolix.widget.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements LoginView{


    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.iv_clear_username)
    ImageView ivClearUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_login_eye)
    ImageView mEye;
    @BindView(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_regist_getcode)
    TextView tvRegistGetcode;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_password_login)
    TextView tv_password_login;
    @BindView(R.id.tv_mobile_login)
    TextView tv_mobile_login;
    @BindView(R.id.tv_name)
    TextView tv_name;


    /**
     * 用于判断密码是否可见的标识
     */
    private boolean isCloseEye = true;
    /**
     * Validates the username, code and password fields before any request is sent.
     */
    private LoginpresenterImpl presenter;
    private MyCountDownTimer timer;
    /**
     * Last login response, filled in the handler when the login reply arrives.
     */
    LoginBean loginBean;
    /**
     * Event string posted on RxBus after a successful login.
     */
    public static final String LoginSuccess="LoginSuccess";
    /**
     * Read by the login button to choose which fields to validate, and sent to the server as
     * "Type"; changed by iniView and the two mode toggles.
     */
    private String Type="1";

    @Override
    protected int getLayoutResId() {
        // A window feature must be requested before content is added, so this relies on being
        // called before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_login;

    }

    @Override
    protected void initPresenter() {
        presenter=new LoginpresenterImpl(this,this);
    }





    @Override
    protected void iniView() {

        // Prefills the account saved after the last successful login.
        if(!TextUtils.isEmpty(AbSharedUtil.getString(this,"UserName"))){
            etUsername.setText(AbSharedUtil.getString(LoginActivity.this,"UserName"));
        }
        // The screen always opens in code mode, matching the initial Type of "1".
        llCode.setVisibility(View.VISIBLE);
        llPwd.setVisibility(View.GONE);
        tv_forgetpwd.setVisibility(View.GONE);

        tv_mobile_login.setVisibility(View.GONE);
        tv_password_login.setVisibility(View.VISIBLE);
        Type="1";
        tv_name.setText("登陆/注册");

    }

    @OnClick({R.id.iv_clear_username, R.id.tv_regist_getcode, R.id.iv_login_eye,R.id.tv_agreement, R.id.tv_login, R.id.tv_password_login,
            R.id.tv_mobile_login, R.id.tv_forgetpwd,R.id.iv_back})
    public void onclick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_username://清空用户名的按钮
                etUsername.setText("");
                break;

            case R.id.tv_regist_getcode://获取验证码
                // Fast repeat taps are ignored so only one code request goes out.
                if(!Util.isFastDoubleClick()){
                    if(presenter.checkdataems(etUsername)){
                        // The dialog stays up until the reply reaches handler case 1.
                        dialog.show();
                        getCode();
                    }

                }
                break;

            case R.id.iv_login_eye://清空密码
                etPwd.setText("");
                break;

            case R.id.tv_login://登录
                if(!Util.isFastDoubleClick()){
                    // Code mode needs account and code; password mode needs account and password.
                    if(Type.equals("1")){
                        if(presenter.checkdataems(etUsername)&&presenter.checkdataCode(etCode)){
                            logIn();
                        }
                    }
                    else{
                        if(presenter.checkdataems(etUsername)&&presenter.checkdatapwd(etPwd)){
                            logIn();
                        }
                    }
                }
                break;

            // Switches to password mode, which also shows the forgot-password link.
            case R.id.tv_password_login://密码登录
                llPwd.setVisibility(View.VISIBLE);
                llCode.setVisibility(View.GONE);
                tv_forgetpwd.setVisibility(View.VISIBLE);

                tv_mobile_login.setVisibility(View.VISIBLE);
                tv_password_login.setVisibility(View.GONE);
                tv_name.setText("密码登陆");
                Type="2";
                break;
            case R.id.tv_mobile_login://验证码登录
                llCode.setVisibility(View.VISIBLE);
                llPwd.setVisibility(View.GONE);
                tv_forgetpwd.setVisibility(View.GONE);

                tv_mobile_login.setVisibility(View.GONE);
                tv_password_login.setVisibility(View.VISIBLE);
                Type="1";
                tv_name.setText("登陆/注册");
                break;
            case R.id.tv_forgetpwd://忘记密码
                Util.jumpActivity(this, ForgetPwdActivity.class);
                break;
            case R.id.tv_agreement://用户服务协议
                Intent intent=new Intent(this,WebViewDataActivity.class);
                intent.putExtra("title","用户服务协议");
                intent.putExtra("url", Constant.getSystemConfigBean.getData().getRegistProtocolUrl());
                startActivity(intent);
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


    private void getCode() {
        // Sends the trimmed account with useType "2"; the reply comes back as what 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("account", etUsername.getText().toString().trim());
        map.put("useType", "2");
        InternetAction.postData("StoreBackstage", "GetVerificationCode", map, new MyCallBack(1, this, new BaseBean(), handler));

    }

    private void logIn(){
        // Dismissed when the reply arrives in handler case 2.
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("account", etUsername.getText().toString().trim());
        map.put("Type", Type);
        map.put("ip", AppUtil.getIP());
        // Both the code and the hashed password are sent whatever the mode, with Type alongside.
        map.put("code", etCode.getText().toString().trim());
        // The password is hashed with Util.getmd5 before sending, even when empty in code mode.
        map.put("passWord", Util.getmd5(etPwd.getText().toString().trim()));
        InternetAction.postData("StoreBackstage", "RegisterLogin", map, new MyCallBack(2, this, new LoginBean(), handler));
    }
    /**
     * A Handler made with no looper argument runs on the thread that created the activity, so
     * replies update views on the main thread; each case matches the first argument given to
     * MyCallBack.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // Token reply: on success the token is saved under RY_TOKEN, "RYSUCCESS" is
                    // posted and the screen closes; on failure it is only logged and the screen
                    // stays open.
                    GetTokenBean model = (GetTokenBean) msg.obj;
                    if ("success".equals(model.getCode())) {
                        ToastUtil.showToast("登录成功");
                        LogUtil.e(model.getData());
                        AbSharedUtil.putString(LoginActivity.this, Constant.RY_TOKEN,model.getData());
                        RxBus.getDefault().post("RYSUCCESS");
                        finish();
                    }else{
                        Log.e("融云初始化结果：",   "失败");
                    }
                    break;
                case 2:
                    dialog.dismiss();
                     loginBean = (LoginBean) msg.obj;
                    if ("success".equals(loginBean.getCode())) {
                        // Constant.SKID is set here before the switch below, because getToken
                        // reads it.
                        Constant.SKID=loginBean.getData().getStoreId();
                        Constant.SPNAMEID=loginBean.getData().getManagerId();
                        Constant.LoginStatu=loginBean.getData().getLoginStatu();
                        AbSharedUtil.putString(LoginActivity.this, Constant.SKID_SP, Constant.SKID);
                        AbSharedUtil.putString(LoginActivity.this, Constant.SPNAMEID_NAME, Constant.SPNAMEID);
                        AbSharedUtil.putString(LoginActivity.this, Constant.ShenHeStatu_NAME,loginBean.getData().getLoginStatu());
                        LoginActivity.this.setResult(RESULT_OK);
                        MyApplication.isLogin=true;
                        RxBus.getDefault().post(LoginSuccess);
                        AbSharedUtil.putString(LoginActivity.this, "UserName",etUsername.getText().toString().trim());
                        // "0" opens user type selection and finishes; "1", "2" and "3" request a
                        // token and open ShenHeActivity with the status; any other value leaves
                        // the user on this screen.
                        switch (loginBean.getData().getLoginStatu()) {
                            case "0":
                                Util.jumpActivity(LoginActivity.this, SelectUserTypeActivity.class);
                                LoginActivity.this.finish();
                                break;
                            case "1":
                            case "3":
                            case "2":
                                getToken();
                                Intent intent = new Intent(LoginActivity.this, ShenHeActivity.class);
                                intent.putExtra("Type", loginBean.getData().getLoginStatu());
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtil.showToast(loginBean.getMsg());
                    }

                    break;
                case 1:
                    dialog.dismiss();
                    BaseBean messageBean = (BaseBean) msg.obj;
                    if ("success".equals(messageBean.getCode())) {
                        // 60000 ms at 1000 ms ticks gives a 60-step countdown shown on the
                        // get-code button.
                        timer = new MyCountDownTimer(60000, 1000, tvRegistGetcode);
                        timer.start();
                    } else {
                        ToastUtil.showToast(messageBean.getMsg());
                    }
                    break;
            }
        }
    };
    //融云－获取融云token
    private void getToken() {
        HashMap<String, String> map = new HashMap<>();
        // The store id is sent with an "s" prefix, so SKID "42" goes out as "s42"; the reply
        // arrives as what 3.
        map.put("SKID", "s"+Constant.SKID);
        InternetAction.postData("Load", "GetToken", map, new MyCallBack(3, this, new GetTokenBean(), handler));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating the button after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
