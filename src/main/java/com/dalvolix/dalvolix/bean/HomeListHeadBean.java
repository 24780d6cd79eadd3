/*
 * Latest demand entries for the home header parsed from JSON, each with an id, title and creation
 * time.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 首页顶部的最新四条需求（StoreBackstage.TopFourToIndex）
 */
public class HomeListHeadBean {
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
        private String TITLE;
        /**
         * Time stays in the server's string format; nothing here parses it.
         */
        private String CREATETIME;

        public String getPKID() {
            return PKID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }
    }
}
