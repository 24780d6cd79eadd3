/*
 * Stores a context and an AboutUsView to satisfy the Presenter contract. initialized() is empty,
 * so calling it starts no work and reads neither field.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.AboutUsView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class AboutUspresenterImpl implements Presenter {

    private Context context;
    private AboutUsView view;

    public AboutUspresenterImpl(Context context, AboutUsView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initialized() {
    }
}
