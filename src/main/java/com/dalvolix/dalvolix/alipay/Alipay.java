/*
 * Builds an Alipay order string and runs PayTask on a new background thread. The raw result map is
 * posted to the caller's handler with what 1, so the caller must handle that message and can wrap
 * msg.obj in PayResult.
 */
package com.dalvolix.dalvolix.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：拼订单信息交给支付宝 PayTask，支付结果（Map）以 what 1 发给调用方的 handler
 */
public class Alipay {

    private static final int SDK_PAY_FLAG = 1;

    private Activity activity;
    private Handler handler;

    public Alipay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * @param subject    商品名称
     * @param body       商品描述
     * @param price      金额（元）
     * @param outTradeNo 订单号
     */
    public void payV2(String subject, String body, String price, String outTradeNo) {
        // Values are joined as given; for example, outTradeNo "A1", subject "T", body "B" and
        // price "9.90" give out_trade_no=A1&subject=T&body=B&total_amount=9.90.
        final String orderInfo = "out_trade_no=" + outTradeNo + "&subject=" + subject + "&body=" + body
                + "&total_amount=" + price;
        // 支付宝要求在子线程里调起支付
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 returns only once the payment flow ends, which is why it runs off the
                // calling thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The handler delivers the message on its own looper, so the caller reads the
                // result on that thread.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
