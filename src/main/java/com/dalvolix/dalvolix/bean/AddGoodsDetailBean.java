/*
 * Holds one response made of a code string, a msg string and a single nested DataBean of product
 * fields, in the shape shown by the sample in the class comment. Every value, prices and stock
 * included, is kept as a string, so callers must parse it before doing arithmetic. Getters and
 * setters pass values through unchanged, and any field never set reads back as null.
 */
package com.dalvolix.dalvolix.bean;

public class AddGoodsDetailBean {

    /**
     * code : 0
     * msg :
     * data : {"PRODUCTPRICE":"","ISPROMOTION":"","ConID":"","PRODUCTNAME":"","SpecPicID":"","PRODUCTPICTURE":"","STOCK":"","PROMOTIONPRICE":"","SUMSCATEGORYPRICE":""}
     */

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

    /**
     * One product record whose fields are all Strings with no defaults, so an unset field reads
     * back as null rather than as an empty string.
     */
    public static class DataBean {
        /**
         * PRODUCTPRICE :
         * ISPROMOTION :
         * ConID :
         * PRODUCTNAME :
         * SpecPicID :
         * PRODUCTPICTURE :
         * STOCK :
         * PROMOTIONPRICE :
         * SUMSCATEGORYPRICE :
         */

        private String PRODUCTPRICE;
        /**
         * Stored as text rather than as a boolean, so callers compare its string value instead of
         * testing true or false.
         */
        private String ISPROMOTION;
        private String ConID;
        private String PRODUCTNAME;
        private String SpecPicID;
        private String PRODUCTPICTURE;
        /**
         * Stock is held as text; for example "10" must be parsed to the number 10 before it can be
         * compared against a quantity.
         */
        private String STOCK;
        private String PROMOTIONPRICE;
        private String SUMSCATEGORYPRICE;

        public String getConID() {
            return ConID;
        }

        /**
         * The parameter conID differs in case from the field ConID, so this plain assignment
         * writes the field without needing this.
         */
        public void setConID(String conID) {
            ConID = conID;
        }

        public String getSpecPicID() {
            return SpecPicID;
        }

        public void setSpecPicID(String specPicID) {
            SpecPicID = specPicID;
        }

        public String getPRODUCTPICTURE() {
            return PRODUCTPICTURE;
        }

        public void setPRODUCTPICTURE(String PRODUCTPICTURE) {
            this.PRODUCTPICTURE = PRODUCTPICTURE;
        }

        public String getPRODUCTNAME() {
            return PRODUCTNAME;
        }

        public void setPRODUCTNAME(String PRODUCTNAME) {
            this.PRODUCTNAME = PRODUCTNAME;
        }

        public String getPROMOTIONPRICE() {
            return PROMOTIONPRICE;
        }

        public void setPROMOTIONPRICE(String PROMOTIONPRICE) {
            this.PROMOTIONPRICE = PROMOTIONPRICE;
        }

        public String getPRODUCTPRICE() {
            return PRODUCTPRICE;
        }

        public void setPRODUCTPRICE(String PRODUCTPRICE) {
            this.PRODUCTPRICE = PRODUCTPRICE;
        }

        public String getSTOCK() {
            return STOCK;
        }

        public void setSTOCK(String STOCK) {
            this.STOCK = STOCK;
        }

        public String getISPROMOTION() {
            return ISPROMOTION;
        }

        public void setISPROMOTION(String ISPROMOTION) {
            this.ISPROMOTION = ISPROMOTION;
        }

        public String getSUMSCATEGORYPRICE() {
            return SUMSCATEGORYPRICE;
        }

        public void setSUMSCATEGORYPRICE(String SUMSCATEGORYPRICE) {
            this.SUMSCATEGORYPRICE = SUMSCATEGORYPRICE;
        }
    }
}
