/*
 * A fragment with no content: getMyView returns null and initView does nothing.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NoPayOrderFragment extends BaseFragment {

    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initView(View view) {

    }
}
