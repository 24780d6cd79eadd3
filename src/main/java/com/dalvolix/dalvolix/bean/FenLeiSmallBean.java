/*
 * Small-category list parsed from JSON; each entry holds only a name.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 小分类列表
 */
public class FenLeiSmallBean {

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
        /**
         * Gson matches this exact spelling against the JSON key, so it must stay as written.
         */
        private String TypeNmae;

        public String getTypeNmae() {
            return TypeNmae;
        }
    }
}
