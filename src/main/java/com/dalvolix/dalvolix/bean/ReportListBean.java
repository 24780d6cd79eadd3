/*
 * Paged detail list parsed from JSON; comparing the count loaded so far with total tells whether
 * more pages exist.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 报表明细（DataList）：某一类的订单，分页，total 为总条数
 */
public class ReportListBean {

    private String code;
    private String msg;
    /**
     * A primitive int, so a missing total parses as 0.
     */
    private int total;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String PKID;//订单 id
        private String ORDERNUMBER;
        /**
         * Price and time stay the strings sent by the server.
         */
        private String PRICE;
        private String CREATETIME;

        public String getPKID() {
            return PKID;
        }

        public String getORDERNUMBER() {
            return ORDERNUMBER;
        }

        public String getPRICE() {
            return PRICE;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }
    }
}
