/*
 * A BaseFragment subclass with a null layout from getMyView and an empty initView.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ForDeliveryOrderFragment extends BaseFragment {
    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initView(View view) {

    }
}
