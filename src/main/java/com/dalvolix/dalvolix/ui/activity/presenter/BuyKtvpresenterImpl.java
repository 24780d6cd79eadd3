/*
 * Stores a context and a BuyKtvView to satisfy the Presenter contract. initialized() is empty, so
 * calling it starts no work and reads neither field.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.BuyKtvView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class BuyKtvpresenterImpl  implements Presenter {

    private Context context;
    private BuyKtvView view;

    public BuyKtvpresenterImpl(Context context,BuyKtvView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initialized() {
    }
}
