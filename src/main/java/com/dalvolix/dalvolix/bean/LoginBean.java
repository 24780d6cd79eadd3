/*
 * Parsed from JSON by Gson; data is null when the request fails, because MyCallBack then builds
 * only code and msg.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 登录/注册返回：门店 id、管理员 id 和审核状态
 */
public class LoginBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String StoreId;
        private String ManagerId;
        /**
         * Review status, kept as the raw string the server sends.
         */
        private String LoginStatu;

        public String getStoreId() {
            return StoreId;
        }

        public String getManagerId() {
            return ManagerId;
        }

        public String getLoginStatu() {
            return LoginStatu;
        }
    }
}
