/*
 * Holds a response made of code and msg strings plus a list of DataBean rows. Each row combines
 * product fields (name, prices, picture, promotion flag) with store fields (name, address, phone,
 * type). Values are kept as strings and passed through unchanged, except in getDis, which
 * substitutes "0" for a missing value so that readers never receive null or empty text for it.
 */
package com.dalvolix.dalvolix.bean;

import android.text.TextUtils;

import java.util.List;

public class GoodsDetailBean {

    private String code;
    private String msg;
    /**
     * Null until set, so callers iterating the rows must handle a null list as well as an empty
     * one.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row per entry. The product name field is lower-case productname while the other product
     * fields are upper-case, so its accessors are getProductname and setProductname.
     */
    public static class DataBean {

        private String STORETYPE;
        private String PKID;
        private String productname;
        /**
         * PRODUCTPRICE and PROMOTIONPRICE are both text, and neither getter substitutes a default,
         * so an empty price comes back exactly as stored.
         */
        private String PRODUCTPRICE;
        private String ISPROMOTION;
        private String PROMOTIONPRICE;
        private String PRODUCTPICTURE;
        private String dis;
        private String STORENAME;
        private String STOREADRESS;
        private String CUSTOMERTEL;
        private String RAMRK;
        private String Counts;
        private String SKID;

        public String getSTORETYPE() {
            return STORETYPE;
        }

        public void setSTORETYPE(String STORETYPE) {
            this.STORETYPE = STORETYPE;
        }

        public String getPKID() {
            return PKID;
        }

        public void setPKID(String PKID) {
            this.PKID = PKID;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getPRODUCTPRICE() {
            return PRODUCTPRICE;
        }

        public void setPRODUCTPRICE(String PRODUCTPRICE) {
            this.PRODUCTPRICE = PRODUCTPRICE;
        }

        public String getISPROMOTION() {
            return ISPROMOTION;
        }

        public void setISPROMOTION(String ISPROMOTION) {
            this.ISPROMOTION = ISPROMOTION;
        }

        public String getPROMOTIONPRICE() {
            return PROMOTIONPRICE;
        }

        public void setPROMOTIONPRICE(String PROMOTIONPRICE) {
            this.PROMOTIONPRICE = PROMOTIONPRICE;
        }

        public String getPRODUCTPICTURE() {
            return PRODUCTPICTURE;
        }

        public void setPRODUCTPICTURE(String PRODUCTPICTURE) {
            this.PRODUCTPICTURE = PRODUCTPICTURE;
        }

        public String getDis() {
            // Returns "0" when dis is null or empty, since TextUtils.isEmpty covers both cases,
            // and the stored text otherwise: null gives "0", "" gives "0", "1.2" gives "1.2". The
            // field itself is left unchanged.
            return android.text.TextUtils.isEmpty(dis) ? "0" : dis;
        }

        public void setDis(String dis) {
            // Stores the raw value, including null or empty; the substitution happens only on
            // read, in getDis.
            this.dis = dis;
        }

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

        public String getCUSTOMERTEL() {
            return CUSTOMERTEL;
        }

        public void setCUSTOMERTEL(String CUSTOMERTEL) {
            this.CUSTOMERTEL = CUSTOMERTEL;
        }

        public String getRAMRK() {
            return RAMRK;
        }

        public void setRAMRK(String RAMRK) {
            this.RAMRK = RAMRK;
        }

        public String getCounts() {
            return Counts;
        }

        public void setCounts(String Counts) {
            this.Counts = Counts;
        }

        public String getSKID() {
            return SKID;
        }

        public void setSKID(String SKID) {
            this.SKID = SKID;
        }
    }
}
