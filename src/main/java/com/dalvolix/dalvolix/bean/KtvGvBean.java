/*
 * Pairs a PKID and a PRODUCTNAME with a boolean isok that starts false. The fields are
 * package-private, so classes in this package can bypass the accessors.
 */
package com.dalvolix.dalvolix.bean;

public class KtvGvBean {

    String PKID;
    String PRODUCTNAME;
    boolean isok = false;

    public String getPKID() {
        return PKID;
    }

    public void setPKID(String PKID) {
        this.PKID = PKID;
    }

    public String getPRODUCTNAME() {
        return PRODUCTNAME;
    }

    public void setPRODUCTNAME(String PRODUCTNAME) {
        this.PRODUCTNAME = PRODUCTNAME;
    }

    public boolean isIsok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }
}
