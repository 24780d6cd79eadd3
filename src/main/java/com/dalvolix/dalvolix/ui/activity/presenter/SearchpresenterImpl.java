/*
 * Stores a context and a SearchView to satisfy the Presenter contract. initialized() is empty, so
 * calling it starts no work and reads neither field.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.SearchView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class SearchpresenterImpl  implements Presenter {

    private Context context;
    private SearchView view;

    public SearchpresenterImpl(Context context, SearchView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initialized() {
    }
}
