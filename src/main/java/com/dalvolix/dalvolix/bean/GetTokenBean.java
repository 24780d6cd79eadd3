/*
 * Token response parsed from JSON; getData returns the token string itself, not an object.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 融云 token（data 为 token 字符串）
 */
public class GetTokenBean {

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
