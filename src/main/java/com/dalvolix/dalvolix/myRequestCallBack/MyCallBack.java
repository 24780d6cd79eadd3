/*
 * Adapts HttpUtils callbacks to a Handler. Success and failure both end in one Message(what,
 * bean), so a screen handles every outcome in one switch case.
 */
package com.dalvolix.dalvolix.myRequestCallBack;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalvolix.dalvolix.utils.HttpUtils;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 请求回调：把返回的 JSON 解析成传入 bean 的类型，以 Message(what, bean) 交给 handler
 */
public class MyCallBack<T> implements HttpUtils.DataCallBack {

    private final int what;
    private final Context context;
    /**
     * Only its class is used, as the Gson target type; the instance itself is not filled.
     */
    private final Object bean;
    private final Handler handler;

    public MyCallBack(int what, Context context, Object bean, Handler handler) {
        this.what = what;
        this.context = context;
        this.bean = bean;
        this.handler = handler;
    }

    @Override
    public void requestSuccess(String result) {
        Object data;
        try {
            data = new Gson().fromJson(result, bean.getClass());
        } catch (Exception e) {
            LogUtil.e("MyCallBack", e.toString());
            // A parse error is sent down the failure path, so the handler still gets one message
            // with code "error".
            requestFailure("数据解析失败", e);
            return;
        }
        handler.sendMessage(Message.obtain(handler, what, data));
    }

    @Override
    public void requestFailure(String msg, Exception e) {
        //失败时也交给 handler，code 不是 success，msg 为提示文字
        JsonObject json = new JsonObject();
        // "error" does not equal "success", so callers that check code treat this as a failure.
        json.addProperty("code", "error");
        json.addProperty("msg", "网络连接失败，请稍后重试");
        // Gson fills code and msg only; other fields keep their defaults, such as null data.
        handler.sendMessage(Message.obtain(handler, what, new Gson().fromJson(json, bean.getClass())));
    }
}
