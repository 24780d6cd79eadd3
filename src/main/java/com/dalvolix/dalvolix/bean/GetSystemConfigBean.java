/*
 * System config response parsed from JSON, of which only the registration agreement URL is kept.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 系统基本配置
 */
public class GetSystemConfigBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String RegistProtocolUrl;

        public String getRegistProtocolUrl() {
            return RegistProtocolUrl;
        }
    }
}
