/*
 * Takes payment for an order through Alipay or WeChat Pay. iniView reads the order number, goods
 * name, detail and amount from the launching Intent; the user picks a method (Alipay unless the
 * WeChat row is tapped) and confirms. For Alipay the Alipay helper is given the shared handler,
 * and case 1 reads the result map; success opens BuyResultActivity and closes this screen. For
 * WeChat, initdata asks the server for a prepay id, and case 2 builds a signed PayReq and sends it
 * to the WeChat app. The single handler tells the two flows apart by message what.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.alipay.Alipay;
import com.dalvolix.dalvolix.alipay.PayResult;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.SignUtil;
import com.dalvolix.dalvolix.wxapi.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 去支付界面
 */
public class PayActivity extends BaseActivity implements DemoView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_title)
    TextView tv_title;
    DemopresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("支付订单");
        // These values feed both payment flows and the extras passed to the result screen.
        payid = getIntent().getStringExtra("payid");
        goodsname = getIntent().getStringExtra("goodsname");
        goodsdetail = getIntent().getStringExtra("goodsdetail");
        goodsmoney = getIntent().getStringExtra("goodsmoney");
        tv_money.setText("¥" + goodsmoney);
    }

    /**
     * Used only by the WeChat flow: the server returns the prepay id for this order number, and
     * MyCallBack delivers it as message 2.
     */
    private void initdata() {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderNumber", payid);
        InternetAction.postData("Load", "GetPayUrl", map, new MyCallBack(2, this, new BaseBean(), handler));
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

    String payid = "";
    String goodsname = "";
    String goodsmoney = "0.01";
    String goodsdetail = "";

    @OnClick({R.id.iv_back, R.id.ll_wx, R.id.ll_zfb, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_wx:
                // payType 2 means WeChat and 1 means Alipay; setPayType only swaps the two
                // selection icons.
                payType = 2;
                setPayType();
                break;
            case R.id.ll_zfb:
                payType = 1;
                setPayType();
                break;
            case R.id.tv_ok:
                // Confirm acts only on payType 1 or 2; any other value does nothing.
                switch (payType) {
                    case 1:
                        alipay = new Alipay(PayActivity.this, handler);
                        // 调用支付宝客户端进行支付
                        alipay.payV2(goodsname, goodsdetail, goodsmoney, payid);
                        break;
                    case 2:
                        initdata();
                        break;
                }

        }
    }

    /**
     * 支付宝支付
     */
    private Alipay alipay;

    private int payType = 1;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // 支付宝支付结果
                case 1:
                    // The result arrives as a map; PayResult splits out the status and the result
                    // text.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功,请到我的订单中查看订单详情", Toast.LENGTH_SHORT).show();
                        // The result screen gets the order number, amount, a success flag and the
                        // method label; finishing means Back will not return to this payment page.
                        Intent intent2 = new Intent(PayActivity.this, BuyResultActivity.class);
                        intent2.putExtra("payid", payid);
                        intent2.putExtra("goodsmoney", goodsmoney);
                        intent2.putExtra("payissuccess", "success");
                        intent2.putExtra("paytype", "支付宝");
                        PayActivity.this.startActivity(intent2);
                        PayActivity.this.finish();

                    } else {
                        // Any other status only shows a toast and stays here, so the user can
                        // confirm again.
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // 取得微信预支付单后调起微信支付
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // A response without "success" is dropped without any message to the user.
                    if ("success".equals(baseBean.getCode())) {
                        LogUtil.e(baseBean.getData().toString());
                        // The app id must be registered with the WeChat API before sendReq is
                        // called.
                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WECHAT_APP_ID", true);
                        msgApi.registerApp("YOUR_WECHAT_APP_ID");

                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";

                        request.partnerId = "YOUR_WECHAT_MCH_ID";
                        request.prepayId = baseBean.getData().toString();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = genNonceStr();
                        request.timeStamp = String.valueOf(genTimeStamp());
                        // The signature is computed over these six lowercase keys; they must hold
                        // exactly the values set on the request, or WeChat rejects the signature.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("appid", request.appId);
                        map.put("partnerid", request.partnerId);
                        map.put("prepayid", request.prepayId);
                        map.put("package", request.packageValue);
                        map.put("noncestr", request.nonceStr);
                        map.put("timestamp", request.timeStamp);

                        // SignUtil's result is upper-cased before it is stored as the request
                        // signature.
                        request.sign = SignUtil.getWeixinSign(map).toUpperCase();

                        Log.e("---", request.sign.toString());
                        msgApi.sendReq(request);

                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    private String genNonceStr() {
        // The nonce is the MD5 digest of a random integer from 0 to 9999 written in decimal, e.g.
        // 42 is hashed as "42".
        Random random = new Random();
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long genTimeStamp() {
        // Whole seconds since the epoch: 1700000000123 ms becomes 1700000000.
        return System.currentTimeMillis() / 1000;

    }

    /**
     * Marks the chosen method's icon as selected and the other as unselected.
     */
    private void setPayType() {
        if (payType == 1) {
            ivZfb.setImageDrawable(getResources().getDrawable(R.mipmap.pay_select_yes));
            ivWx.setImageDrawable(getResources().getDrawable(R.mipmap.pay_select_no));
        } else {
            ivZfb.setImageDrawable(getResources().getDrawable(R.mipmap.pay_select_no));
            ivWx.setImageDrawable(getResources().getDrawable(R.mipmap.pay_select_yes));
        }
    }

    /**
     * Empty handler: clicks on the view bound by this id do nothing.
     */
    @OnClick(2131689748)
    public void onViewClicked() {
    }
}
