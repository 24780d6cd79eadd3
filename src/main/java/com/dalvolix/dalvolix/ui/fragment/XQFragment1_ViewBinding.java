/*
 * Fills the target fragment's recycler view and empty-state layout fields from the given root
 * view, and sets them back to null on unbind.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;

public class XQFragment1_ViewBinding implements Unbinder {
  private XQFragment1 target;

  @UiThread
  public XQFragment1_ViewBinding(XQFragment1 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XQFragment1 target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_no_data = null;
  }
}
