/*
 * Stores a context and a ShopView for the Presenter contract. initialized() is empty, so calling
 * it starts no work and reads neither field.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.ShopView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class ShoppresenterImpl  implements Presenter {

    private Context context;
    private ShopView view;

    public ShoppresenterImpl(Context context,ShopView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initialized() {
    }
}
