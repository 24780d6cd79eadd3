/*
 * Holds a response of code and msg strings plus one DataBean that carries two lists, rightDDList
 * and leftDDList. Their element types, RightDDListBean and LeftDDListBean, have identical fields
 * (STORETYPE and PKID) and identical accessors but are separate classes. An element of one list
 * therefore cannot be placed in the other without copying its fields. All accessors pass values
 * through unchanged.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

public class GoodsFenLeiBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Either list is null until set; no empty-list default is provided.
         */
        private List<RightDDListBean> rightDDList;
        private List<LeftDDListBean> leftDDList;

        public List<RightDDListBean> getRightDDList() {
            return rightDDList;
        }

        public void setRightDDList(List<RightDDListBean> rightDDList) {
            this.rightDDList = rightDDList;
        }

        public List<LeftDDListBean> getLeftDDList() {
            return leftDDList;
        }

        public void setLeftDDList(List<LeftDDListBean> leftDDList) {
            this.leftDDList = leftDDList;
        }

        /**
         * Mirrors LeftDDListBean field for field: STORETYPE and PKID, both plain strings with no
         * defaults.
         */
        public static class RightDDListBean {

            private String STORETYPE;
            private String PKID;

            public String getSTORETYPE() {
                return STORETYPE;
            }

            public void setSTORETYPE(String STORETYPE) {
                this.STORETYPE = STORETYPE;
            }

            public String getPKID() {
                return PKID;
            }

            public void setPKID(String PKID) {
                this.PKID = PKID;
            }
        }

        /**
         * Counterpart of RightDDListBean with the same fields, held in leftDDList.
         */
        public static class LeftDDListBean {

            private String STORETYPE;
            private String PKID;

            public String getSTORETYPE() {
                return STORETYPE;
            }

            public void setSTORETYPE(String STORETYPE) {
                this.STORETYPE = STORETYPE;
            }

            public String getPKID() {
                return PKID;
            }

            public void setPKID(String PKID) {
                this.PKID = PKID;
            }
        }
    }
}
