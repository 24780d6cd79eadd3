/*
 * Holds a response of store details and goods rows as nested plain objects. The top level keeps a
 * status code, a message, an integer total and one DataBean. DataBean pairs a single ModelsBean of
 * store fields with a list of BusinessHomeListBean rows, and ModelsBean carries a list of
 * PromotionBean entries. Every getter returns the stored reference itself, so lists are shared
 * with the caller and stay null until set. Only the sales getter derives a value; everything else,
 * prices included, is kept and returned as raw text.
 */
package com.dalvolix.dalvolix.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * code and msg start as null and total as 0 until a setter runs, so a reader cannot tell an absent
 * total from a real zero.
 */
public class ShopGoodsListBean {

    private String code;
    private String msg;
    private int total;
    /**
     * data is a single object here, not a list; when it is null, both the store model and the
     * goods rows are unavailable.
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * models and the goods list are set independently, so either may be null while the other is
     * filled.
     */
    public static class DataBean {

        private ModelsBean models;
        /**
         * getBusinessHomeList returns this list itself, so adding or removing rows through the
         * returned reference changes this bean's contents.
         */
        private List<BusinessHomeListBean> BusinessHomeList;

        public ModelsBean getModels() {
            return models;
        }

        public void setModels(ModelsBean models) {
            this.models = models;
        }

        public List<BusinessHomeListBean> getBusinessHomeList() {
            return BusinessHomeList;
        }

        public void setBusinessHomeList(List<BusinessHomeListBean> BusinessHomeList) {
            this.BusinessHomeList = BusinessHomeList;
        }

        /**
         * No field here is checked or defaulted, so a missing phone, address or picture comes back
         * as null.
         */
        public static class ModelsBean {

            private String FACEMAP;
            private String STOREADRESS;
            private String CUSTOMERTEL;

            public String getStorename() {
                return storename;
            }

            public void setStorename(String storename) {
                this.storename = storename;
            }

            /**
             * Java allows fields anywhere in the class body, so declaring this after its accessors
             * changes nothing.
             */
            private String storename;
            private List<PromotionBean> Promotion;

            public String getFACEMAP() {
                return FACEMAP;
            }

            public void setFACEMAP(String FACEMAP) {
                this.FACEMAP = FACEMAP;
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

            public List<PromotionBean> getPromotion() {
                return Promotion;
            }

            public void setPromotion(List<PromotionBean> Promotion) {
                this.Promotion = Promotion;
            }

            /**
             * Both amounts are stored as text; any arithmetic must parse them and handle null or
             * non-numeric values, since nothing here does.
             */
            public static class PromotionBean {

                private String SUBTRACTIONAMOUNT;
                private String DISCOUNTAMOUNT;

                public String getSUBTRACTIONAMOUNT() {
                    return SUBTRACTIONAMOUNT;
                }

                public void setSUBTRACTIONAMOUNT(String SUBTRACTIONAMOUNT) {
                    this.SUBTRACTIONAMOUNT = SUBTRACTIONAMOUNT;
                }

                public String getDISCOUNTAMOUNT() {
                    return DISCOUNTAMOUNT;
                }

                public void setDISCOUNTAMOUNT(String DISCOUNTAMOUNT) {
                    this.DISCOUNTAMOUNT = DISCOUNTAMOUNT;
                }
            }
        }

        /**
         * The flags ISPROMOTION, isSpec and valid are strings, not booleans, so checks must
         * compare exact text; PROMOTIONPRICE and PRODUCTPRICE are likewise unparsed.
         */
        public static class BusinessHomeListBean {

            private String PKID;
            private String SRELEASEIDSELF;
            private String ISPROMOTION;
            private String PROMOTIONPRICE;
            private String PRODUCTPRICE;
            private String PRODUCTNAME;
            private String PRODUCT;
            private String PRODUCTPICTURE;
            private String SALES;
            private String isSpec;
            private String valid;

            public String getValid() {
                return valid;
            }

            public void setValid(String valid) {
                this.valid = valid;
            }

            public String getIsSpec() {
                return isSpec;
            }

            public void setIsSpec(String isSpec) {
                this.isSpec = isSpec;
            }

            public String getPKID() {
                return PKID;
            }

            public void setPKID(String PKID) {
                this.PKID = PKID;
            }

            public String getSRELEASEIDSELF() {
                return SRELEASEIDSELF;
            }

            public void setSRELEASEIDSELF(String SRELEASEIDSELF) {
                this.SRELEASEIDSELF = SRELEASEIDSELF;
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

            public String getPRODUCT() {
                return PRODUCT;
            }

            public void setPRODUCT(String PRODUCT) {
                this.PRODUCT = PRODUCT;
            }

            public String getPRODUCTPICTURE() {
                return PRODUCTPICTURE;
            }

            public void setPRODUCTPICTURE(String PRODUCTPICTURE) {
                this.PRODUCTPICTURE = PRODUCTPICTURE;
            }

            // Missing sales count is shown as "0"
            public String getSALES() {
                // TextUtils.isEmpty is true only for null and for length 0: null gives "0" and ""
                // gives "0", but " " comes back as " " and "12" as "12".
                return TextUtils.isEmpty(SALES) ? "0" : SALES;
            }

            /**
             * Stores whatever is passed, including null; the field keeps that raw value, and the
             * "0" default is applied only on read.
             */
            public void setSALES(String SALES) {
                this.SALES = SALES;
            }
        }
    }
}
