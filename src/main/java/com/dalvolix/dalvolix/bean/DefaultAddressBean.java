/*
 * Default address response parsed by Gson; callers check getPKID for null before using the other
 * fields.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 默认收货地址（没有默认地址时 data 里没有 PKID）
 */
public class DefaultAddressBean {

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
        private String PKID;
        private String USERNAME;
        private String TELEPHONE;
        private String ADDRESS;
        /**
         * The detailed address arrives under this key here, while AddressListBean reads the same
         * kind of value from RECEIVINGADDRESS.
         */
        private String STORECOORDINATES;  //详细地址

        public String getPKID() {
            return PKID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public String getTELEPHONE() {
            return TELEPHONE;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public String getSTORECOORDINATES() {
            return STORECOORDINATES;
        }
    }
}
