/*
 * Keeps a context and an AddressListView for the Presenter contract. Its initialized() method has
 * an empty body, so calling it loads nothing and changes no state.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.AddressListView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class AddressListpresenterImpl  implements Presenter {

    private Context context;
    private AddressListView addressListView;

    public AddressListpresenterImpl(Context context,AddressListView view) {
        this.context = context;
        this.addressListView = view;
    }

    @Override
    public void initialized() {
    }
}
