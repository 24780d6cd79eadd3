/*
 * Holds one page of entries: code, msg, an int total and a list of DataBean rows. Each row carries
 * a creation time, evaluation text, star count, names, product, status, order number and an
 * isAppeal value, all as Strings. Every accessor passes its value through unchanged, so empty or
 * missing fields arrive as null and nothing is parsed or checked here.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

public class PingjiaListBean {

    private String code;
    private String msg;
    /**
     * Reads 0 when never set and is not checked against the size of data.
     */
    private int total;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String CREATETIME;
        private String EVALUATE;
        /**
         * The star count is text, so it must be parsed before use. For example, Integer.parseInt
         * throws NumberFormatException on null or on "4.5".
         */
        private String EVALUATESTARNUMBER;
        private String NAMES;
        private String PRODUCT;
        private String STATUS;
        /**
         * Spelled ORDERNUMBER here, unlike OrderListBean's ORDERNUMEBER, so code matching rows
         * across the two beans must use each class's own accessor.
         */
        private String ORDERNUMBER;
        /**
         * Returned raw, unlike OrderDetailBean's getIsReceipt, which collapses its value to
         * "0"/"1"; expect null or any string.
         */
        private String isAppeal;
        public String getIsAppeal() {
            return isAppeal;
        }

        public void setIsAppeal(String isAppeal) {
            this.isAppeal = isAppeal;
        }
        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
        public String getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public String getEVALUATE() {
            return EVALUATE;
        }

        public void setEVALUATE(String EVALUATE) {
            this.EVALUATE = EVALUATE;
        }

        public String getEVALUATESTARNUMBER() {
            return EVALUATESTARNUMBER;
        }

        public void setEVALUATESTARNUMBER(String EVALUATESTARNUMBER) {
            this.EVALUATESTARNUMBER = EVALUATESTARNUMBER;
        }

        public String getNAMES() {
            return NAMES;
        }

        public void setNAMES(String NAMES) {
            this.NAMES = NAMES;
        }

        public String getPRODUCT() {
            return PRODUCT;
        }

        public void setPRODUCT(String PRODUCT) {
            this.PRODUCT = PRODUCT;
        }
        public String getORDERNUMBER() {
            return ORDERNUMBER;
        }

        public void setORDERNUMBER(String ORDERNUMBER) {
            this.ORDERNUMBER = ORDERNUMBER;
        }
    }
}
