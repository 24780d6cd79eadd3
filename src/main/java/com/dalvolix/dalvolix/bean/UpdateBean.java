/*
 * Version check response parsed from JSON; data carries the update flag, a title and message, the
 * new version name and a URL.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 版本检查（CommonService.GetVervion）：isUpdate "0" 无更新，"1" 可更新，"2" 强制更新
 */
public class UpdateBean {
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
         * Kept as a string, not a number, and null when the key is absent.
         */
        private String isUpdate;
        private String title;
        private String message;
        private String version;
        private String url;

        public String getIsUpdate() {
            return isUpdate;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
