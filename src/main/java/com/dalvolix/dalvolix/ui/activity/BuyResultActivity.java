/*
 * Shows the result of a payment: the amount and pay type come straight from intent extras. Then
 * one request, keyed by the payid extra, fetches the order number, order date and store name. The
 * loading dialog opens before that request and closes when handler case 2 receives the PayOkBean.
 * Both the back icon and the hardware back key go to MainActivity with CLEAR_TOP and SINGLE_TOP
 * instead of returning to the payment screens.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.PayOkBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;

import java.util.HashMap;

public class BuyResultActivity extends BaseActivity implements DemoView {
    DemopresenterImpl presenter;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.tv_payid)
    TextView tvPayid;
    @BindView(R.id.tv_paytime)
    TextView tvPaytime;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_result;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("支付结果");
        // goodsmoney is shown as the string the caller passed, with no reformatting.
        tvMoney.setText("支付金额：¥" + getIntent().getStringExtra("goodsmoney"));
        tvPaytype.setText(getIntent().getStringExtra("paytype"));
        inittype();

    }

    private void inittype() {
        // The dialog is dismissed only in handler case 2, so the response must arrive for it to
        // close.
        dialog.show();
        HashMap map = new HashMap();
        // The payid extra serves as the order number, and the logged-in username is sent as the
        // phone.
        map.put("OrderNumber", getIntent().getStringExtra("payid"));
        map.put("Phone", Constant.userInfoBean.getData().getUsername());
        // Tag 2 matches case 2 in the handler, which reads msg.obj as a PayOkBean.
        InternetAction.postData("Login", "Reservations", map, new MyCallBack(2, this, new PayOkBean(), handler));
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent(BuyResultActivity.this, MainActivity.class);
                //清除栈顶
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);  //如果栈里已经存在要跳转的activity,则该activity顶上所有的activity会被清除
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to MainActivity like the back icon, and super.onKeyDown is not
        // called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(BuyResultActivity.this, MainActivity.class);
            //清除栈顶
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);  //如果栈里已经存在要跳转的activity,则该activity顶上所有的activity会被清除
            startActivity(intent);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /*==================================
  消息传递
  ===================================*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    dialog.dismiss();
                    PayOkBean payOkBean = (PayOkBean) msg.obj;
                    // On a non-success code, the order number, time and store name views are left
                    // unset and no message is shown.
                    if ("success".equals(payOkBean.getCode())) {
                        tvPayid.setText(payOkBean.getData().getORDERNUMEBER());
                        tvPaytime.setText(payOkBean.getData().getORDERDATE());
                        tvShopname.setText(payOkBean.getData().getSTORENAME());
                    }
                    break;
            }
        }
    };
}
