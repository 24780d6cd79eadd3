/*
 * Holds a receiving-address list response filled from JSON by Gson: code and msg, plus a list of
 * address entries.
 */
package com.dalvolix.dalvolix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so that one entry can be passed as an Intent extra, as AddAddressActivity reads
     * it when editing.
     */
    public static class DataBean implements Serializable {
        /**
         * Address id, sent back as AddressID when an address is updated.
         */
        private String PKID;
        private String USERNAME;          //收货人
        private String TELEPHONE;         //电话
        private String ADDRESS;           //所在地区
        private String RECEIVINGADDRESS;  //详细地址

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

        public String getRECEIVINGADDRESS() {
            return RECEIVINGADDRESS;
        }
    }
}
