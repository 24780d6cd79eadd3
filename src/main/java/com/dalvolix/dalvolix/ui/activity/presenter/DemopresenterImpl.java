/*
 * Keeps a context and a DemoView for the Presenter contract. initialized() has an empty body, so
 * calling it starts nothing and changes no state.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class DemopresenterImpl implements Presenter {

    private Context context;
    private DemoView demoView;

    public DemopresenterImpl(Context context, DemoView demoView) {
        this.context = context;
        this.demoView = demoView;
    }

    @Override
    public void initialized() {
    }
}
