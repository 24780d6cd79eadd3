/*
 * Parsed from JSON by Gson; one type serves every list the header names because each list returns
 * only a name and an id.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

/**
 * 单选列表（门店经营类别 GetStoreType / 银行类别 BankCategory / 需求分类的下一级 ModelGetByLayerid）：data 为 {Name, Pkid} 列表
 */
public class SelectShopTypeBean {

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
        private String Name;
        /**
         * Name is the text shown; Pkid is a string id.
         */
        private String Pkid;

        public String getName() {
            return Name;
        }

        public String getPkid() {
            return Pkid;
        }
    }
}
