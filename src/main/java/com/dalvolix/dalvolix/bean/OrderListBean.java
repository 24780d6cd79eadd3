/*
 * Holds one page of order rows: code and msg strings, an int total, and a list of DataBean
 * summaries carrying order number, store, product and price fields as strings. Nothing ties total
 * to the size of data, so a caller that pages through results compares the two itself. Every
 * getter passes its field through unchanged, except getPRODUCTCOUNT, which substitutes a default
 * when the count is empty.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

public class OrderListBean {

    private String code;
    private String msg;
    /**
     * As an int, this reads 0 when never set, which cannot be told apart from a real zero total.
     */
    private int total;
    /**
     * Null until setData is called. The setter keeps the caller's list reference, so later changes
     * to that list show through getData.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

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

    public static class DataBean {

        /**
         * Spelled ORDERNUMEBER here, while OrderDetailBean uses OrderNum and PingjiaListBean uses
         * ORDERNUMBER. Each accessor matches its own class's spelling.
         */
        private String ORDERNUMEBER;
        private String KKID;
        private String PKID;
        private String PRODUCTCOUNT;
        private String PRODUCTPRICE;
        private String SSTOREID;
        private String orderstatus;
        private String STORENAME;
        private String FACEMAP;
        private String PRODUCTNAME;
        private String ORDERTYPE;
        private String USERACTUALPRICE;
        private String SCATEGORYNAME;
        private String PRODUCTPICTURE;
        public String getSCATEGORYNAME() {
            return SCATEGORYNAME;
        }

        public void setSCATEGORYNAME(String SCATEGORYNAME) {
            this.SCATEGORYNAME = SCATEGORYNAME;
        }
        public String getSSTOREID() {
            return SSTOREID;
        }

        public void setSSTOREID(String SSTOREID) {
            this.SSTOREID = SSTOREID;
        }
        public String getKKID() {
            return KKID;
        }

        public void setKKID(String KKID) {
            this.KKID = KKID;
        }

        public String getORDERNUMEBER() {
            return ORDERNUMEBER;
        }

        public void setORDERNUMEBER(String ORDERNUMEBER) {
            this.ORDERNUMEBER = ORDERNUMEBER;
        }

        public String getORDERTYPE() {
            return ORDERTYPE;
        }

        public void setORDERTYPE(String ORDERTYPE) {
            this.ORDERTYPE = ORDERTYPE;
        }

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

        public String getPRODUCTPICTURE() {
            return PRODUCTPICTURE;
        }

        public void setPRODUCTPICTURE(String PRODUCTPICTURE) {
            this.PRODUCTPICTURE = PRODUCTPICTURE;
        }
        public String getPRODUCTPRICE() {
            return PRODUCTPRICE;
        }

        public void setPRODUCTPRICE(String PRODUCTPRICE) {
            this.PRODUCTPRICE = PRODUCTPRICE;
        }

        public String getPRODUCTNAME() {
            return PRODUCTNAME;
        }

        public void setPRODUCTNAME(String PRODUCTNAME) {
            this.PRODUCTNAME = PRODUCTNAME;
        }

        // Defaults to "1" when no count is given
        public String getPRODUCTCOUNT() {
            // null or "" becomes "1", and "3" stays "3". A single space is not empty to TextUtils,
            // so it is returned as is.
            return android.text.TextUtils.isEmpty(PRODUCTCOUNT)? "1" : PRODUCTCOUNT;
        }

        /**
         * Stores the raw value, so passing null here still reads back as "1" from the getter.
         */
        public void setPRODUCTCOUNT(String PRODUCTCOUNT) {
            this.PRODUCTCOUNT = PRODUCTCOUNT;
        }

        public String getUSERACTUALPRICE() {
            return USERACTUALPRICE;
        }

        public void setUSERACTUALPRICE(String USERACTUALPRICE) {
            this.USERACTUALPRICE = USERACTUALPRICE;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }
    }
}
