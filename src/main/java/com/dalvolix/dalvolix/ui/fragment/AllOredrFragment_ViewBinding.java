/*
 * Connects AllOredrFragment's two view fields to views found by id in the inflated layout, and
 * clears them on unbind. The constructor fails if either id is absent or has the wrong type.
 * unbind works only once, because a second call finds target already null and throws.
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

public class AllOredrFragment_ViewBinding implements Unbinder {
  private AllOredrFragment target;

  @UiThread
  public AllOredrFragment_ViewBinding(AllOredrFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOredrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_no_data = null;
  }
}
