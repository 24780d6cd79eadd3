/*
 * A flat list of two-level nodes parsed from JSON; a caller rebuilds the levels from LAYERID,
 * since the server sends no nesting.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 门店的全部规格（SpecClassByStoreId）：LAYERID 为 "0" 的是规格名称，其余是 LAYERID 所指规格名称下的规格值；
 * 发布需求时为需求分类（DemandClassification）：LAYERID 为 "0" 的是大类，其余是该大类下的分类
 */
public class FenLeiBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String PKID;
        private String LAYERID;//所属规格名称id，规格名称本身为 "0"
        private String SPECIFICATIONNAME;
        private String LAYERIDNAME;//所属规格名称
        /**
         * Client-side selection flag that the server does not send, so it stays false after
         * parsing until setSelelct changes it.
         */
        private boolean selelct;//是否选中

        public String getPKID() {
            return PKID;
        }

        public String getLAYERID() {
            return LAYERID;
        }

        /**
         * Returns the same field as getLAYERID; the two getters are one value under two names.
         */
        public String getLayerID() {
            return LAYERID;
        }

        /**
         * Exposes SPECIFICATIONNAME under the name getTypeNmae, matching the getter in
         * FenLeiSmallBean and GuigeBigListBean.
         */
        public String getTypeNmae() {
            return SPECIFICATIONNAME;
        }

        public String getLAYERIDNAME() {
            return LAYERIDNAME;
        }

        public void setLAYERIDNAME(String LAYERIDNAME) {
            this.LAYERIDNAME = LAYERIDNAME;
        }

        public boolean isSelelct() {
            return selelct;
        }

        public void setSelelct(boolean selelct) {
            this.selelct = selelct;
        }
    }
}
