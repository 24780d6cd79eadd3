/*
 * Stores a context and a FenLeiView to satisfy the Presenter contract. initialized() is empty, so
 * calling it starts no work and reads neither field.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.FenLeiView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class FenLeipresenterImpl  implements Presenter {

    private Context context;
    private FenLeiView view;

    public FenLeipresenterImpl(Context context,FenLeiView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initialized() {
    }
}
