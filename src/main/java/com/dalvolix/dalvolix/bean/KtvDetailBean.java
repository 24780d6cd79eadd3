/*
 * Holds a detail response with code and msg strings and one DataBean for a store. The store has a
 * name, address, picture, phone, price, a count, a numeric distance and a list of ProductTypeBean
 * entries, each a PKID and PRODUCTNAME pair. DISTANCE is a double, so it defaults to 0.0 when
 * never set, while the string fields default to null. Within this class, getSTOREPRICE is the only
 * getter that rewrites a value, replacing null or empty with "0".
 */
package com.dalvolix.dalvolix.bean;

import android.text.TextUtils;

import java.util.List;

public class KtvDetailBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String Counts;
        private String FACEMAP;
        /**
         * A primitive double cannot hold null, so an unset distance and a true distance of zero
         * both read as 0.0.
         */
        private double DISTANCE;
        private String PKID;
        private String OPERATORPHONE;
        private String STORENAME;
        private String STOREADRESS;
        private String STOREPRICE;
        /**
         * Null until set; each element is a ProductTypeBean holding PKID and PRODUCTNAME strings.
         */
        private List<ProductTypeBean> productType;

        public String getSTORENAME() {
            return STORENAME;
        }

        public void setSTORENAME(String STORENAME) {
            this.STORENAME = STORENAME;
        }

        public String getSTOREADRESS() {
            return STOREADRESS;
        }

        public void setSTOREADRESS(String STOREADRESS) {
            this.STOREADRESS = STOREADRESS;
        }

        public String getFACEMAP() {
            return FACEMAP;
        }

        public void setFACEMAP(String FACEMAP) {
            this.FACEMAP = FACEMAP;
        }

        public String getSTOREPRICE() {
            // TextUtils.isEmpty is true for null or length 0, so null gives "0", "" gives "0" and
            // "88" gives "88". The field itself is not modified.
            return TextUtils.isEmpty(STOREPRICE) ? "0" : STOREPRICE;
        }

        public void setSTOREPRICE(String STOREPRICE) {
            this.STOREPRICE = STOREPRICE;
        }

        public double getDISTANCE() {
            return DISTANCE;
        }

        public void setDISTANCE(double DISTANCE) {
            this.DISTANCE = DISTANCE;
        }


        public String getPKID() {
            return PKID;
        }

        public void setPKID(String PKID) {
            this.PKID = PKID;
        }

        public String getOPERATORPHONE() {
            return OPERATORPHONE;
        }

        public void setOPERATORPHONE(String OPERATORPHONE) {
            this.OPERATORPHONE = OPERATORPHONE;
        }

        public String getCounts() {
            return Counts;
        }

        public void setCounts(String Counts) {
            this.Counts = Counts;
        }

        public List<ProductTypeBean> getProductType() {
            return productType;
        }

        public void setProductType(List<ProductTypeBean> productType) {
            this.productType = productType;
        }

        /**
         * Has the same two fields as KtvGvBean but lacks its isok flag. Converting between the two
         * means copying PKID and PRODUCTNAME and choosing an isok value.
         */
        public static class ProductTypeBean {

            private String PKID;
            private String PRODUCTNAME;

            public String getPKID() {
                return PKID;
            }

            public void setPKID(String PKID) {
                this.PKID = PKID;
            }

            public String getPRODUCTNAME() {
                return PRODUCTNAME;
            }

            public void setPRODUCTNAME(String PRODUCTNAME) {
                this.PRODUCTNAME = PRODUCTNAME;
            }
        }
    }
}
