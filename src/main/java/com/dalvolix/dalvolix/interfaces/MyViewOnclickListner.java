/*
 * Callback that passes the id of a clicked view to its listener.
 */
package com.dalvolix.dalvolix.interfaces;

/**
 * 视图点击回调
 */
public interface MyViewOnclickListner {
    void myViewOnclickListner(int viewID);
}
