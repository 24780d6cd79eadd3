/*
 * Order details for the payment-result screen parsed from JSON; code and data are the only fields
 * with getters.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 支付结果页的订单信息
 */
public class PayOkBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The field name keeps this spelling to match the JSON key, since Gson maps by name.
         */
        private String ORDERNUMEBER;
        private String ORDERDATE;
        private String STORENAME;

        public String getORDERNUMEBER() {
            return ORDERNUMEBER;
        }

        public String getORDERDATE() {
            return ORDERDATE;
        }

        public String getSTORENAME() {
            return STORENAME;
        }
    }
}
