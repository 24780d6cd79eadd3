/*
 * Gson fills this from either response, and fields absent from that JSON stay null, so AllSCORE
 * read from a freeze response is null.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 冻结金额（Freeze：可用金额 + 冻结记录）与信用积分（CreditScore：总积分 + 积分记录）共用
 */
public class CreditScoreBean {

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
        private String AvabelAmount;
        private String AllSCORE;
        /**
         * Each record keeps amount, points, remark and time from the server.
         */
        private List<ListBean> list;

        public String getAvabelAmount() {
            return AvabelAmount;
        }

        public String getAllSCORE() {
            return AllSCORE;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * All values stay the strings sent in JSON, so a caller must parse them before doing
             * sums.
             */
            private String MONEY;
            private String SCORE;
            private String REMARK;
            private String CREATETIME;

            public String getMONEY() {
                return MONEY;
            }

            public String getSCORE() {
                return SCORE;
            }

            public String getREMARK() {
                return REMARK;
            }

            public String getCREATETIME() {
                return CREATETIME;
            }
        }
    }
}
