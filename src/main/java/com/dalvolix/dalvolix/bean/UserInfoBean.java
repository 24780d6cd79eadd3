/*
 * Store settings response parsed from JSON: user and store names, customer phone, a news count,
 * header image, store type and a pass flag.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 店铺设置信息（MySetUp）
 */
public class UserInfoBean {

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
        private String Username;
        private String CustomerTel;
        private String STORENAME;
        /**
         * The count arrives as a string, so parse it before comparing it with zero.
         */
        private String NewsCount;
        private String Header;
        private String STORETYPE;
        /**
         * Filled either by Gson or through setIspass.
         */
        private String Ispass;

        public String getUsername() {
            return Username;
        }

        public String getCustomerTel() {
            return CustomerTel;
        }

        public String getSTORENAME() {
            return STORENAME;
        }

        public String getNewsCount() {
            return NewsCount;
        }

        public String getHeader() {
            return Header;
        }

        public String getSTORETYPE() {
            return STORETYPE;
        }

        public void setIspass(String ispass) {
            Ispass = ispass;
        }
    }
}
