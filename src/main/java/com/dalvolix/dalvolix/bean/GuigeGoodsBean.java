/*
 * Holds a response with code and msg strings, an int total and a list of DataBean rows. Each row
 * carries a PKID, two specification strings (ConSpec, ConBigSpec), promotion fields, stock and
 * prices. Apart from total, every value is a string returned exactly as stored. total is a
 * primitive, so if it is never set it reads 0 rather than null.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

public class GuigeGoodsBean {

    private String code;
    private String msg;
    /**
     * Independent of the data list: nothing here ties total to data.size().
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

        private String PKID;
        private String ConSpec;
        private String ConBigSpec;
        private String ISPROMOTION;
        private String PROMOTIONPRICE;
        /**
         * Stock is held as text, not as a number.
         */
        private String STOCK;
        private String SPECMONEY;
        /**
         * The only lower-case field in DataBean, so its accessors are getSumscategoryprice and
         * setSumscategoryprice rather than an upper-case form.
         */
        private String sumscategoryprice;

        public String getPKID() {
            return PKID;
        }

        public void setPKID(String PKID) {
            this.PKID = PKID;
        }

        public String getConSpec() {
            return ConSpec;
        }

        /**
         * The parameter conSpec differs in case from the field ConSpec, so the plain assignment
         * writes the field; setConBigSpec works the same way.
         */
        public void setConSpec(String conSpec) {
            ConSpec = conSpec;
        }

        public String getConBigSpec() {
            return ConBigSpec;
        }

        public void setConBigSpec(String conBigSpec) {
            ConBigSpec = conBigSpec;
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

        public String getSTOCK() {
            return STOCK;
        }

        public void setSTOCK(String STOCK) {
            this.STOCK = STOCK;
        }

        public String getSPECMONEY() {
            return SPECMONEY;
        }

        public void setSPECMONEY(String SPECMONEY) {
            this.SPECMONEY = SPECMONEY;
        }

        public String getSumscategoryprice() {
            return sumscategoryprice;
        }

        public void setSumscategoryprice(String sumscategoryprice) {
            this.sumscategoryprice = sumscategoryprice;
        }
    }
}
