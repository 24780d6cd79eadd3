/*
 * Spec list parsed from JSON for either call; which id is set depends on the call, while
 * getTypeNmae returns the name in both cases.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 规格名称（SpecBigClass）或规格值（SpecSubclass）列表
 */
public class GuigeBigListBean {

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
        private String SpecBigPkid;//规格名称id
        private String SpecSubPkid;//规格值id
        private String SPECIFICATIONNAME;

        public String getSpecBigPkid() {
            return SpecBigPkid;
        }

        public String getSpecSubPkid() {
            return SpecSubPkid;
        }

        /**
         * The name is stored as SPECIFICATIONNAME but exposed as getTypeNmae, the same as in
         * FenLeiBean.
         */
        public String getTypeNmae() {
            return SPECIFICATIONNAME;
        }
    }
}
