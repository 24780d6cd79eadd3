/*
 * Holds a response whose DataBean carries three lists: Specifications, SpecificationSmallClass and
 * StitchingSpecificationPrice. Each SpecificationsBean has an NNAME, a PKID and its own nested
 * list of SpecificationSmalldataClassBean entries. Those entries carry a boolean isok flag that
 * starts false and is read and written through isIsok and setIsok. SpecificationSmallClassBean has
 * the same three string fields as the nested entry but no flag. Price values in
 * StitchingSpecificationPrice are kept as strings and returned unchanged.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

public class GuiGeBean {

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

    public static class DataBean {
        /**
         * Field names start with upper case, so the accessor names repeat them verbatim
         * (getSpecifications reads Specifications). A null list means the value was never set.
         */
        private List<SpecificationsBean> Specifications;
        private List<SpecificationSmallClassBean> SpecificationSmallClass;
        private List<StitchingSpecificationPriceBean> StitchingSpecificationPrice;

        public List<SpecificationsBean> getSpecifications() {
            return Specifications;
        }

        public void setSpecifications(List<SpecificationsBean> Specifications) {
            this.Specifications = Specifications;
        }

        public List<SpecificationSmallClassBean> getSpecificationSmallClass() {
            return SpecificationSmallClass;
        }

        public void setSpecificationSmallClass(List<SpecificationSmallClassBean> SpecificationSmallClass) {
            this.SpecificationSmallClass = SpecificationSmallClass;
        }

        public List<StitchingSpecificationPriceBean> getStitchingSpecificationPrice() {
            return StitchingSpecificationPrice;
        }

        public void setStitchingSpecificationPrice(List<StitchingSpecificationPriceBean> StitchingSpecificationPrice) {
            this.StitchingSpecificationPrice = StitchingSpecificationPrice;
        }

        /**
         * One specification group: NNAME and PKID, plus the list of entries under that group in
         * SpecificationSmalldataClass.
         */
        public static class SpecificationsBean {

            private String NNAME;
            private String PKID;
            /**
             * Null until set, so code that walks the groups and then their entries must check for
             * null at both levels.
             */
            private List<SpecificationSmalldataClassBean> SpecificationSmalldataClass;

            public String getPKID() {
                return PKID;
            }

            public void setPKID(String PKID) {
                this.PKID = PKID;
            }

            public String getNNAME() {
                return NNAME;
            }

            public void setNNAME(String NNAME) {
                this.NNAME = NNAME;
            }

            public List<SpecificationSmalldataClassBean> getSpecificationSmalldataClass() {
                return SpecificationSmalldataClass;
            }

            public void setSpecificationSmalldataClass(List<SpecificationSmalldataClassBean> SpecificationSmalldataClass) {
                this.SpecificationSmalldataClass = SpecificationSmalldataClass;
            }

            /**
             * An entry nested inside one SpecificationsBean. Unlike SpecificationSmallClassBean,
             * it also carries the mutable isok flag.
             */
            public static class SpecificationSmalldataClassBean {

                private String LAYERID;
                private String SPECIFICATIONNAME;
                private String PKID;
                /**
                 * Starts false. Because the field is package-private, other classes in
                 * com.dalvolix.dalvolix.bean can also write it directly, bypassing setIsok.
                 */
                boolean isok = false;

                public boolean isIsok() {
                    return isok;
                }

                public void setIsok(boolean isok) {
                    this.isok = isok;
                }

                public String getPKID() {
                    return PKID;
                }

                public void setPKID(String PKID) {
                    this.PKID = PKID;
                }

                /**
                 * The only reader of SPECIFICATIONNAME. Its name does not pair with the setter
                 * setSPECIFICATIONNAME, so search for getTypeNmae when tracing where the name is
                 * read.
                 */
                public String getTypeNmae() {
                    return SPECIFICATIONNAME;
                }

                public void setSPECIFICATIONNAME(String SPECIFICATIONNAME) {
                    this.SPECIFICATIONNAME = SPECIFICATIONNAME;
                }

                public String getLAYERID() {
                    return LAYERID;
                }

                public void setLAYERID(String LAYERID) {
                    this.LAYERID = LAYERID;
                }
            }
        }

        /**
         * A flat entry list with the same LAYERID, SPECIFICATIONNAME and PKID fields as the nested
         * entries, but no isok flag. Values are read back through the same getTypeNmae, getLAYERID
         * and getPKID accessors.
         */
        public static class SpecificationSmallClassBean {

            private String LAYERID;
            private String SPECIFICATIONNAME;
            private String PKID;

            public String getPKID() {
                return PKID;
            }

            public void setPKID(String PKID) {
                this.PKID = PKID;
            }

            public String getTypeNmae() {
                return SPECIFICATIONNAME;
            }

            public void setSPECIFICATIONNAME(String SPECIFICATIONNAME) {
                this.SPECIFICATIONNAME = SPECIFICATIONNAME;
            }

            public String getLAYERID() {
                return LAYERID;
            }

            public void setLAYERID(String LAYERID) {
                this.LAYERID = LAYERID;
            }
        }


        /**
         * Price data held in four lower-case string fields. The getters return the text unchanged,
         * so a value such as "12.50" stays a string and must be parsed before any sum or
         * comparison.
         */
        public static class StitchingSpecificationPriceBean {

            private String ispromotion;
            private String promotionprice;
            private String specmoney;
            private String sumscategoryprice;

            public String getSumscategoryprice() {
                return sumscategoryprice;
            }

            public void setSumscategoryprice(String sumscategoryprice) {
                this.sumscategoryprice = sumscategoryprice;
            }

            public String getIspromotion() {
                return ispromotion;
            }

            public void setIspromotion(String ispromotion) {
                this.ispromotion = ispromotion;
            }

            public String getPromotionprice() {
                return promotionprice;
            }

            public void setPromotionprice(String promotionprice) {
                this.promotionprice = promotionprice;
            }

            public String getSpecmoney() {
                return specmoney;
            }

            public void setSpecmoney(String specmoney) {
                this.specmoney = specmoney;
            }
        }
    }
}
