/*
 * Single-message response whose data reuses MessageBean.DataBean, so the list and detail parse the
 * same fields.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 消息详情（Load.Details）
 */
public class MessageDetailBean {

    private String code;
    private String msg;
    private MessageBean.DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MessageBean.DataBean getData() {
        return data;
    }
}
