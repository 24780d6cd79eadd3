/*
 * Bank card response parsed from JSON; data holds the setting state and the card fields.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 银行卡信息（SelectBank）：Type 为 "已设置" 时其余字段有值
 */
public class BankInfoBean {

    /**
     * On a failed request MyCallBack fills only code with "error" and msg with a network message,
     * leaving data null.
     */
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
         * Gson maps JSON keys to these field names exactly, case included, so they must not be
         * renamed.
         */
        private String Type;
        private String BANKNAME;//开户人姓名
        private String BANKHOME;//开户银行
        private String BANKNUMBER;//银行卡号
        private String BACKIDNO;//身份证号

        public String getType() {
            return Type;
        }

        public String getBANKNAME() {
            return BANKNAME;
        }

        public String getBANKHOME() {
            return BANKHOME;
        }

        public String getBANKNUMBER() {
            return BANKNUMBER;
        }

        public String getBACKIDNO() {
            return BACKIDNO;
        }
    }
}
