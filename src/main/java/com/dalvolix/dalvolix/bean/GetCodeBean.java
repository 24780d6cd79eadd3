/*
 * Response to a verification-code request; code and msg give the outcome and data is a plain
 * string.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 获取验证码
 */
public class GetCodeBean {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
