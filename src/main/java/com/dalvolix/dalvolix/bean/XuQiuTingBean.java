/*
 * Holds a list-shaped response: a status code, a message, an integer total and a list of DataBean
 * rows. Each row is a flat set of string fields with getter and setter pairs and no derived
 * values. Every getter returns the stored reference, so the list is shared with the caller, unset
 * strings read as null and an unset total reads as 0.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

//需求厅
public class XuQiuTingBean {

    private String code;
    private String msg;
    /**
     * total is stored apart from data and is not tied to data.size(); nothing here keeps the two
     * in step, so they can differ.
     */
    private int total;
    /**
     * Null until setData runs, so iterating it needs a null check; an empty list is distinct from
     * no list at all.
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the list itself, not a copy, so edits through the result change this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, times and distance included, so sorting by CREATETIME or DISTANCE
     * needs parsing first; nothing here converts or validates them.
     */
    public static class DataBean {

        private String PKID;
        private String ORDERNUMEBER;
        private String CREATETIME;
        private String HEADPORTRAIT;
        private String NAME;
        private String ORDERTYPE;
        private String DISTANCE;
        private String USERNAME;
        private String USERID;
        private String NOTE;
        private String UPLOADIMAGEURL;
        private String ORDERSTATUS;
        private String TITLE;
        /**
         * The start and end values are independent strings; nothing checks that the end comes
         * after the start.
         */
        private String SRESERVATIONCREATETIME;
        private String SRESERVATIONCREATEENDTIME;

        /**
         * Like the other fields, this flag is text rather than a boolean, so a check must compare
         * exact strings, and it reads as null when unset.
         */
        private String isReceipt;

        public String getIsReceipt() {
            return isReceipt;
        }

        public void setIsReceipt(String isReceipt) {
            this.isReceipt = isReceipt;
        }

        public String getPKID() {
            return PKID;
        }

        public void setPKID(String PKID) {
            this.PKID = PKID;
        }

        public String getORDERNUMEBER() {
            return ORDERNUMEBER;
        }

        public void setORDERNUMEBER(String ORDERNUMEBER) {
            this.ORDERNUMEBER = ORDERNUMEBER;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public String getHEADPORTRAIT() {
            return HEADPORTRAIT;
        }

        public void setHEADPORTRAIT(String HEADPORTRAIT) {
            this.HEADPORTRAIT = HEADPORTRAIT;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getORDERTYPE() {
            return ORDERTYPE;
        }

        public void setORDERTYPE(String ORDERTYPE) {
            this.ORDERTYPE = ORDERTYPE;
        }

        public String getDISTANCE() {
            return DISTANCE;
        }

        public void setDISTANCE(String DISTANCE) {
            this.DISTANCE = DISTANCE;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }

        public String getNOTE() {
            return NOTE;
        }

        public void setNOTE(String NOTE) {
            this.NOTE = NOTE;
        }

        public String getUPLOADIMAGEURL() {
            return UPLOADIMAGEURL;
        }

        public void setUPLOADIMAGEURL(String UPLOADIMAGEURL) {
            this.UPLOADIMAGEURL = UPLOADIMAGEURL;
        }

        public String getORDERSTATUS() {
            return ORDERSTATUS;
        }

        public void setORDERSTATUS(String ORDERSTATUS) {
            this.ORDERSTATUS = ORDERSTATUS;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getSRESERVATIONCREATETIME() {
            return SRESERVATIONCREATETIME;
        }

        public void setSRESERVATIONCREATETIME(String SRESERVATIONCREATETIME) {
            this.SRESERVATIONCREATETIME = SRESERVATIONCREATETIME;
        }

        public String getSRESERVATIONCREATEENDTIME() {
            return SRESERVATIONCREATEENDTIME;
        }

        public void setSRESERVATIONCREATEENDTIME(String SRESERVATIONCREATEENDTIME) {
            this.SRESERVATIONCREATEENDTIME = SRESERVATIONCREATEENDTIME;
        }
    }
}
