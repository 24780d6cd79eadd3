/*
 * Base for fragments. onCreateView gets the layout from the subclass through getMyView, binds
 * ButterKnife fields to it, creates a fresh disposable container and a progress dialog, and only
 * then calls initView, so subclasses can use bound views, mDisposable and dialog there.
 * onDestroyView disposes the subscriptions and dismisses the dialog.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvolix.dalvolix.widget.ProgressHUD;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {
    protected View view;
    protected int viewID;
    protected CompositeDisposable mDisposable;
    ProgressHUD dialog;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = getMyView(inflater, container, savedInstanceState);
        // Binding runs on whatever getMyView returned, so the annotated fields are usable from
        // initView onward.
        unbinder = ButterKnife.bind(this, view);
        mDisposable = new CompositeDisposable();
        // Made (not yet shown) before initView, so subclasses can show it and dismiss it in their
        // callbacks.
        dialog = ProgressHUD.show(getActivity(), "玩命加载中...", false, null);
        initView(view);
        return view;
    }

    public void showDialog() {
    }

    public void dismissDialog() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both fields are created in onCreateView, so this relies on onCreateView having run for
        // this view.
        mDisposable.dispose();
        dialog.dismiss();
    }

    public  abstract View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    public  abstract void initView(View view);
}
