/*
 * Holds code, msg and a list of DataBean entries, each with an id, a name, two amount strings, a
 * type and an end time. Unlike the order and evaluation list beans, it has no total field, so the
 * only count available is the size of data, which is null until setData is called. All accessors
 * pass values through unchanged.
 */
package com.dalvolix.dalvolix.bean;

import java.util.List;

public class RedListBean {

    private String code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String PKID;
        private String REDPACKETSNAME;
        /**
         * This amount and the next are Strings. Parsing them, e.g. with new BigDecimal, throws on
         * null or non-numeric text, so check them first.
         */
        private String SINGLEPACKETAMOUNT;
        private String CANCUMULATIVEAMOUNT;
        private String REDPACKETTYP;
        /**
         * Stored as text; nothing here compares it with the current time or checks its format.
         */
        private String VALIDENDTIME;

        public String getPKID() {
            return PKID;
        }

        public void setPKID(String PKID) {
            this.PKID = PKID;
        }

        public String getREDPACKETSNAME() {
            return REDPACKETSNAME;
        }

        public void setREDPACKETSNAME(String REDPACKETSNAME) {
            this.REDPACKETSNAME = REDPACKETSNAME;
        }

        public String getSINGLEPACKETAMOUNT() {
            return SINGLEPACKETAMOUNT;
        }

        public void setSINGLEPACKETAMOUNT(String SINGLEPACKETAMOUNT) {
            this.SINGLEPACKETAMOUNT = SINGLEPACKETAMOUNT;
        }

        public String getCANCUMULATIVEAMOUNT() {
            return CANCUMULATIVEAMOUNT;
        }

        public void setCANCUMULATIVEAMOUNT(String CANCUMULATIVEAMOUNT) {
            this.CANCUMULATIVEAMOUNT = CANCUMULATIVEAMOUNT;
        }

        public String getREDPACKETTYP() {
            return REDPACKETTYP;
        }

        public void setREDPACKETTYP(String REDPACKETTYP) {
            this.REDPACKETTYP = REDPACKETTYP;
        }

        public String getVALIDENDTIME() {
            return VALIDENDTIME;
        }

        public void setVALIDENDTIME(String VALIDENDTIME) {
            this.VALIDENDTIME = VALIDENDTIME;
        }
    }
}
