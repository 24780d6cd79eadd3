/*
 * Holds a list response: code and msg strings, an int total that defaults to 0, and DataBean rows
 * describing stores with name, picture, sales, rating, distance, activity and price fields. Most
 * getters return the stored text unchanged. getSALES and getEVALUATESTARNUMBER instead turn a null
 * or empty value into "0". They differ in that getSALES also writes the "0" back into the field,
 * while getEVALUATESTARNUMBER does not.
 */
package com.dalvolix.dalvolix.bean;

import android.text.TextUtils;

import java.util.List;

public class HomeDataBean {

    private String code;
    private String msg;
    private int total;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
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

    public static class DataBean {

        private String PKID;
        private String STORENAME;
        private String FACEMAP;
        private String SALES;     //销量<<

        private String EVALUATESTARNUMBER;  //综合评分<<
        private String STORETYE;
        /**
         * Kept as a String here, whereas KtvDetailBean holds its DISTANCE as a double; no default
         * is applied on read.
         */
        private String DISTANCE;    //距离
        private String ACTIVITYPRICE;
        private String ACTIVITYNAME;
        private String TIMES;

        public String getACTIVITYPRICE() {
            return ACTIVITYPRICE;
        }

        public void setACTIVITYPRICE(String ACTIVITYPRICE) {
            this.ACTIVITYPRICE = ACTIVITYPRICE;
        }

        public String getACTIVITYNAME() {
            return ACTIVITYNAME;
        }

        public void setACTIVITYNAME(String ACTIVITYNAME) {
            this.ACTIVITYNAME = ACTIVITYNAME;
        }

        public String getTIMES() {
            return TIMES;
        }

        public void setTIMES(String TIMES) {
            this.TIMES = TIMES;
        }

        public String getPRODUCTPRICE() {
            return PRODUCTPRICE;
        }

        public void setPRODUCTPRICE(String PRODUCTPRICE) {
            this.PRODUCTPRICE = PRODUCTPRICE;
        }

        /**
         * Declared after its accessors, which Java allows because field order inside a class does
         * not affect access from methods.
         */
        private String PRODUCTPRICE;

        public String getPKID() {
            return PKID;
        }

        public void setPKID(String PKID) {
            this.PKID = PKID;
        }

        public String getSTORENAME() {
            return STORENAME;
        }

        public void setSTORENAME(String STORENAME) {
            this.STORENAME = STORENAME;
        }

        public String getFACEMAP() {
            return FACEMAP;
        }

        public void setFACEMAP(String FACEMAP) {
            this.FACEMAP = FACEMAP;
        }

        public String getSALES() {
            // Mutates on read: a null or empty SALES is replaced by "0" in the field itself, so
            // after the first call the bean holds "0". A later setSALES(null) stores null again
            // until the next get replaces it.
            if (TextUtils.isEmpty(SALES)) {
                SALES = "0";
            }
            return SALES;
        }

        public void setSALES(String SALES) {
            this.SALES = SALES;
        }

        public String getEVALUATESTARNUMBER() {
            // Returns "0" for null or empty without changing the field: null gives "0", "4.5"
            // gives "4.5". Unlike getSALES, the stored value stays null.
            return android.text.TextUtils.isEmpty(EVALUATESTARNUMBER) ? "0" : EVALUATESTARNUMBER;

        }

        public void setEVALUATESTARNUMBER(String EVALUATESTARNUMBER) {
            this.EVALUATESTARNUMBER = EVALUATESTARNUMBER;
        }

        public String getSTORETYE() {
            return STORETYE;
        }

        public void setSTORETYE(String STORETYE) {
            this.STORETYE = STORETYE;
        }

        public String getDISTANCE() {
            return DISTANCE;
        }

        public void setDISTANCE(String DISTANCE) {
            this.DISTANCE = DISTANCE;
        }
    }
}
