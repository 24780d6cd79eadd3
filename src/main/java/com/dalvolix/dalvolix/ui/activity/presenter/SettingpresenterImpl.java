/*
 * Keeps a context and a SettingView for the Presenter contract. initialized() has an empty body,
 * so calling it starts nothing and changes no state.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.SettingView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class SettingpresenterImpl  implements Presenter {

    private Context context;
    private SettingView settingView;

    public SettingpresenterImpl(Context context, SettingView settingView) {
        this.context = context;
        this.settingView = settingView;
    }

    @Override
    public void initialized() {
    }
}
