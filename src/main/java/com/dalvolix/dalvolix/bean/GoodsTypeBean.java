/*
 * Goods-category list parsed from JSON; each entry pairs a category id and name with its goods
 * count.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 商品分类列表（ManagClass）
 */
public class GoodsTypeBean {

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
        private String SRELEASEIDSELF;//分类id
        private String PRODUCT;//分类名称
        /**
         * The count arrives as a string, so a caller must parse it before comparing or adding.
         */
        private String PRODUCTCOUNT;//分类下的商品数

        public String getSRELEASEIDSELF() {
            return SRELEASEIDSELF;
        }

        public String getPRODUCT() {
            return PRODUCT;
        }

        public String getPRODUCTCOUNT() {
            return PRODUCTCOUNT;
        }
    }
}
