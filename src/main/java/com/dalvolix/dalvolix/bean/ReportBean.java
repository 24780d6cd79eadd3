/*
 * Settlement summary parsed from JSON; all four figures arrive as strings.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 报表结算（ReportFrom）：实收金额、订单数、退款金额、取消订单数
 */
public class ReportBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Amounts stay strings, so a caller parses them before arithmetic; parsing a null value
         * throws.
         */
        private String TOTALAMOUNT;
        private String TOTALCOUNT;
        /**
         * The key stays spelled REFOUNDAMOUNT to match the JSON.
         */
        private String REFOUNDAMOUNT;
        private String CANCELCOUNT;

        public String getTOTALAMOUNT() {
            return TOTALAMOUNT;
        }

        public String getTOTALCOUNT() {
            return TOTALCOUNT;
        }

        public String getREFOUNDAMOUNT() {
            return REFOUNDAMOUNT;
        }

        public String getCANCELCOUNT() {
            return CANCELCOUNT;
        }
    }
}
