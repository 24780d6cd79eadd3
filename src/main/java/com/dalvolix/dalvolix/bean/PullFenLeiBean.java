/*
 * Category drop-down list parsed from JSON; each entry pairs an id with a store type name.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 休闲娱乐商城的分类下拉列表
 */
public class PullFenLeiBean {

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
        private String STORETYPE;

        public String getPKID() {
            return PKID;
        }

        /**
         * Setters let entries be built or changed in code as well as filled from JSON.
         */
        public void setPKID(String PKID) {
            this.PKID = PKID;
        }

        public String getSTORETYPE() {
            return STORETYPE;
        }

        public void setSTORETYPE(String STORETYPE) {
            this.STORETYPE = STORETYPE;
        }
    }
}
