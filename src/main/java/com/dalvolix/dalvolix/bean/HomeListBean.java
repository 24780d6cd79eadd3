/*
 * Order list for the home screen parsed from JSON; total is a count sent separately from data and
 * may differ from the size of data.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 首页订单列表（StoreBackstage.SelectOrders）
 */
public class HomeListBean {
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
        private String OrderID;
        private String OrderNum;
        private String Name;
        /**
         * Price stays the string the server sends and must be parsed before any arithmetic.
         */
        private String Price;
        private String Type;

        public String getOrderID() {
            return OrderID;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public String getName() {
            return Name;
        }

        public String getPrice() {
            return Price;
        }

        public String getType() {
            return Type;
        }
    }
}
