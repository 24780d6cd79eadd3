/*
 * Stores a context and a KtvDetailView to satisfy the Presenter contract. initialized() is empty,
 * so calling it starts no work and reads neither field.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.KtvDetailView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class KtvDetailpresenterImpl  implements Presenter {

    private Context context;
    private KtvDetailView view;

    public KtvDetailpresenterImpl(Context context,KtvDetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initialized() {
    }
}
