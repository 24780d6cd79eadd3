/*
 * Holds one order's details in a nested DataBean, alongside top-level code and msg strings. Every
 * value, including prices, counts and dates, is stored as a String, so callers parse numbers
 * themselves and must handle null for any field that was never set. Nearly every accessor reads or
 * writes its field unchanged. The exception is getIsReceipt, which reduces the stored value to a
 * "0"/"1" flag, so the raw receipt value cannot be read back. The object keeps no other state, and
 * its getters and setters can be called in any order.
 */
package com.dalvolix.dalvolix.bean;

public class OrderDetailBean {

    private String code;
    private String msg;
    /**
     * Null until setData is called, so a chained call such as getData().getOrderNum() throws
     * NullPointerException on an object whose data was never filled.
     */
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

    /**
     * All 25 fields are Strings and keep their mixed casing, and each accessor copies that
     * spelling exactly, e.g. getOrderStatu, getPRODUCTPRICE, getCustomerAdress.
     * OrderListNewBean.DataBean has the same fields except it swaps isReceipt for ISMYTAKE. The
     * two are separate classes, so a field added to one does not appear in the other, and
     * converting between them means copying field by field.
     */
    public static class DataBean {

        private String OrderNum;
        private String OrderStatu;
        private String CustomerName;
        private String CustomerPhone;
        private String CustomerAdress;
        private String OrderName;
        private String OrderRemark;
        private String OrderPhoto;
        /**
         * Prices are held as text, e.g. "12.50". Nothing here checks that the text parses as a
         * number, so arithmetic needs a parse step that handles null and bad input.
         */
        private String PRODUCTPRICE;
        private String ACTUALPRICE;
        private String PLATFORMPRICE;
        private String USERACTUALPRICE;
        private String Profit;
        private String CustomerPhoto;
        private String USERID;
        private String ORDERDATE;
        /**
         * Unlike OrderListBean's row, getPRODUCTCOUNT here has no "1" default: a missing count
         * reaches the caller as null or "".
         */
        private String PRODUCTCOUNT;
        private String ORDERTYPE;
        private String UnPriceProduct;
        private String isReceipt;
        private String TITLE;
        /**
         * This field and the next hold the reservation start and end as plain strings; nothing
         * here compares them or checks their format.
         */
        private String SRESERVATIONCREATETIME;
        private String SRESERVATIONCREATEENDTIME;
        private String OrderActivi;
        private String SCATEGORYNAME;
        public String getSCATEGORYNAME() {
            return SCATEGORYNAME;
        }

        public void setSCATEGORYNAME(String SCATEGORYNAME) {
            this.SCATEGORYNAME = SCATEGORYNAME;
        }
        // "1" when any receipt value is present, otherwise "0"
        public String getIsReceipt() {
            // TextUtils.isEmpty treats null and "" the same, so both give "0"; any other text
            // gives "1". For example, setIsReceipt("0") then getIsReceipt() returns "1", because
            // "0" is a non-empty string. The call also ties this bean to the Android framework
            // classes.
            return android.text.TextUtils.isEmpty(isReceipt) ? "0" : "1";
        }

        /**
         * Stores the value exactly as given; it can only be read back through the collapsed flag
         * in getIsReceipt.
         */
        public void setIsReceipt(String isReceipt) {
            this.isReceipt = isReceipt;
        }
        public String getUnPriceProduct() {
            return UnPriceProduct;
        }

        public void setUnPriceProduct(String unPriceProduct) {
            // The parameter's lowercase first letter makes it a different identifier from the
            // field, so the plain assignment sets the field without needing this.
            UnPriceProduct = unPriceProduct;
        }

        public String getPRODUCTCOUNT() {
            return PRODUCTCOUNT;
        }

        public void setPRODUCTCOUNT(String PRODUCTCOUNT) {
            this.PRODUCTCOUNT = PRODUCTCOUNT;
        }

        public String getORDERTYPE() {
            return ORDERTYPE;
        }

        public void setORDERTYPE(String ORDERTYPE) {
            this.ORDERTYPE = ORDERTYPE;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }
        public String getORDERDATE() {
            return ORDERDATE;
        }

        public void setORDERDATE(String ORDERDATE) {
            this.ORDERDATE = ORDERDATE;
        }
        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String OrderNum) {
            this.OrderNum = OrderNum;
        }

        public String getOrderStatu() {
            return OrderStatu;
        }

        public void setOrderStatu(String OrderStatu) {
            this.OrderStatu = OrderStatu;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getCustomerPhone() {
            return CustomerPhone;
        }

        public void setCustomerPhone(String CustomerPhone) {
            this.CustomerPhone = CustomerPhone;
        }

        public String getCustomerAdress() {
            return CustomerAdress;
        }

        public void setCustomerAdress(String CustomerAdress) {
            this.CustomerAdress = CustomerAdress;
        }

        public String getCustomerPhoto() {
            return CustomerPhoto;
        }

        public void setCustomerPhoto(String CustomerPhoto) {
            this.CustomerPhoto = CustomerPhoto;
        }

        public String getOrderName() {
            return OrderName;
        }

        public void setOrderName(String OrderName) {
            this.OrderName = OrderName;
        }

        public String getOrderRemark() {
            return OrderRemark;
        }

        public void setOrderRemark(String OrderRemark) {
            this.OrderRemark = OrderRemark;
        }

        public String getOrderPhoto() {
            return OrderPhoto;
        }

        public void setOrderPhoto(String OrderPhoto) {
            this.OrderPhoto = OrderPhoto;
        }

        public String getPRODUCTPRICE() {
            return PRODUCTPRICE;
        }

        public void setPRODUCTPRICE(String PRODUCTPRICE) {
            this.PRODUCTPRICE = PRODUCTPRICE;
        }

        public String getACTUALPRICE() {
            return ACTUALPRICE;
        }

        public void setACTUALPRICE(String ACTUALPRICE) {
            this.ACTUALPRICE = ACTUALPRICE;
        }

        public String getPLATFORMPRICE() {
            return PLATFORMPRICE;
        }

        public void setPLATFORMPRICE(String PLATFORMPRICE) {
            this.PLATFORMPRICE = PLATFORMPRICE;
        }

        public String getUSERACTUALPRICE() {
            return USERACTUALPRICE;
        }

        public void setUSERACTUALPRICE(String USERACTUALPRICE) {
            this.USERACTUALPRICE = USERACTUALPRICE;
        }

        public String getProfit() {
            return Profit;
        }

        public void setProfit(String Profit) {
            this.Profit = Profit;
        }
        public String getOrderActivi() {
            return OrderActivi;
        }

        public void setOrderActivi(String OrderActivi) {
            this.OrderActivi = OrderActivi;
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
        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }
    }
}
