/*
 * Stores a context and a MallView to satisfy the Presenter contract. initialized() is empty, so
 * calling it starts no work and reads neither field.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.MallView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class MallpresenterImpl  implements Presenter {

    private Context context;
    private MallView mallView;

    public MallpresenterImpl(Context context, MallView mallView) {
        this.context = context;
        this.mallView = mallView;
    }

    @Override
    public void initialized() {
    }
}
