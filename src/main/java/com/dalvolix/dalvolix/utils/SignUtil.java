/*
 * Turns a parameter map into a lowercase-hex signature string using MD5.getMessageDigest and the
 * API_KEY from Constants.
 */
package com.dalvolix.dalvolix.utils;

import com.dalvolix.dalvolix.wxapi.Constants;
import com.dalvolix.dalvolix.wxapi.MD5;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * 微信支付签名：参数按名字排序拼成 k=v&...，末尾加 key=商户密钥，取 MD5
 */
public class SignUtil {

    public static String getWeixinSign(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Keys come out in String.compareTo order, e.g. {b=2, a=1} yields a=1&b=2&key=…, and the
        // trailing & joins the key part.
        for (java.util.Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(Constants.API_KEY);
        return MD5.getMessageDigest(sb.toString().getBytes());
    }
}
