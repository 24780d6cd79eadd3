/*
 * Holds one page of order rows: code, msg, an int total and a list of DataBean rows. Each row
 * carries the same fuller field set as OrderDetailBean.DataBean, but with ISMYTAKE in place of
 * isReceipt. Unlike the other two order beans, every getter here returns its field unchanged, with
 * neither the receipt flag nor the "1" count default. Null or empty values therefore reach the
 * caller directly, and code moved here from those beans must add its own defaults.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

public class OrderListNewBean {

    private String code;
    private String msg;
    /**
     * Defaults to 0 when never set and is not derived from data, so it can differ from
     * data.size().
     */
    private int total;
    /**
     * Null until setData is called. The list reference is stored as given, not copied.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All fields are Strings named with the same mixed casing as OrderDetailBean.DataBean. The two
     * classes are independent, so keeping them in step is a manual job.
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
         * Prices are plain text, as in the detail bean; parse them with null handling before doing
         * any arithmetic.
         */
        private String PRODUCTPRICE;
        private String ACTUALPRICE;
        private String PLATFORMPRICE;
        private String USERACTUALPRICE;
        private String Profit;
        private String CustomerPhoto;
        private String USERID;
        private String PRODUCTCOUNT;
        private String UnPriceProduct;
        private String OrderActivi;
        private String SRESERVATIONCREATETIME;
        private String SRESERVATIONCREATEENDTIME;
        private String TITLE;
        /**
         * Passed through raw, with no normalisation of the kind getIsReceipt applies in the detail
         * bean, so callers compare the exact string and handle null.
         */
        private String ISMYTAKE;
        private String ORDERDATE;
        private String ORDERTYPE;
        private String SCATEGORYNAME;
        public String getSCATEGORYNAME() {
            return SCATEGORYNAME;
        }

        public void setSCATEGORYNAME(String SCATEGORYNAME) {
            this.SCATEGORYNAME = SCATEGORYNAME;
        }
        public String getISMYTAKE() {
            return ISMYTAKE;
        }

        public void setISMYTAKE(String ISMYTAKE) {
            this.ISMYTAKE = ISMYTAKE;
        }

        public String getUnPriceProduct() {
            return UnPriceProduct;
        }

        public void setUnPriceProduct(String unPriceProduct) {
            // Assigns without this. because the lowercase parameter name is a distinct identifier
            // from the field UnPriceProduct.
            UnPriceProduct = unPriceProduct;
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
        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }
        public String getPRODUCTCOUNT() {
            // Returns null or "" as is, unlike OrderListBean's getter, which turns either into
            // "1".
            return PRODUCTCOUNT;
        }

        public void setPRODUCTCOUNT(String PRODUCTCOUNT) {
            this.PRODUCTCOUNT = PRODUCTCOUNT;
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

        public String getORDERDATE() {
            return ORDERDATE;
        }

        public void setORDERDATE(String ORDERDATE) {
            this.ORDERDATE = ORDERDATE;
        }
        public String getORDERTYPE() {
            return ORDERTYPE;
        }

        public void setORDERTYPE(String ORDERTYPE) {
            this.ORDERTYPE = ORDERTYPE;
        }
    }
}
