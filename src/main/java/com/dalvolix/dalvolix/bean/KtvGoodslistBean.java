/*
 * Time-slot packages parsed from JSON, each with remaining stock, start and end time and price,
 * all kept as strings.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * KTV 某包厢类型某天的时段套餐
 */
public class KtvGoodslistBean {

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
         * Stock is a string, so parse it before comparing it with zero.
         */
        private String STOCK;      //剩余数量
        private String BEGINTIME;  //HH:mm:ss
        private String ENDTIME;
        private String PRICE;

        public String getSTOCK() {
            return STOCK;
        }

        public String getBEGINTIME() {
            return BEGINTIME;
        }

        public String getENDTIME() {
            return ENDTIME;
        }

        public String getPRICE() {
            return PRICE;
        }
    }
}
