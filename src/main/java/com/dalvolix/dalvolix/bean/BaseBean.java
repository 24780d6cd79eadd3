/*
 * Generic response for calls whose data is a plain string; callers compare code with "success".
 */
package com.dalvolix.dalvolix.bean;

/**
 * 通用返回：code、msg 和字符串 data
 */
public class BaseBean {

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
