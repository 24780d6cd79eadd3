/*
 * Contract for showing a titled loading indicator, hiding it, and reporting an error message.
 */
package com.dalvolix.dalvolix.ui.base.view;


public interface BaseView {

    void showLoading(String title);
    void hideLoading();
    void showError(String msg);

}
