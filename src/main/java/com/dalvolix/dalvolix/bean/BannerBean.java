/*
 * Carousel response parsed from JSON: code, msg and a list of image entries.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 轮播图：ALLOCATION 为图片地址
 */
public class BannerBean {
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
        private String ALLOCATION;

        public String getALLOCATION() {
            return ALLOCATION;
        }

        /**
         * The setter lets an entry be built or changed in code, not only filled from JSON.
         */
        public void setALLOCATION(String ALLOCATION) {
            this.ALLOCATION = ALLOCATION;
        }
    }
}
