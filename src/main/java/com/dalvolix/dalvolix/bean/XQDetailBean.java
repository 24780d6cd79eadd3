/*
 * Demand detail response parsed from JSON: head portrait and user name, order date and type, note
 * and images.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 需求详情
 */
public class XQDetailBean {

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
        private String Headportrait;
        private String Username;
        private String ORDERDATE;
        /**
         * Order type stays the raw string sent.
         */
        private String Ordertype;
        private String Note;
        /**
         * A caller splits this on commas to get single images; check it for null before splitting.
         */
        private String Uploadimageurl;  //逗号分隔的图片

        public String getHeadportrait() {
            return Headportrait;
        }

        public String getUsername() {
            return Username;
        }

        public String getORDERDATE() {
            return ORDERDATE;
        }

        public String getOrdertype() {
            return Ordertype;
        }

        public String getNote() {
            return Note;
        }

        public String getUploadimageurl() {
            return Uploadimageurl;
        }
    }
}
