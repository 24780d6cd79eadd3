/*
 * Connects SearchActivity's annotated fields to views in its layout and routes taps on the search
 * and back views to onViewClicked. The constructor looks up each view by id and fails if one is
 * missing or of the wrong type. unbind later clears those fields and detaches both listeners, and
 * it may run only once.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The tv_search view, kept so unbind can remove its click listener.
   */
  private View view2131689939;

  /**
   * The iv_back view, kept for the same reason.
   */
  private View view2131689827;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", GridView.class);
    target.gridview2 = Utils.findRequiredViewAsType(source, R.id.gridview2, "field 'gridview2'", GridView.class);
    target.llL1 = Utils.findRequiredViewAsType(source, R.id.ll_l1, "field 'llL1'", LinearLayout.class);
    target.llL2 = Utils.findRequiredViewAsType(source, R.id.ll_l2, "field 'llL2'", LinearLayout.class);
    // tv_search is both a bound field and a click source, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClicked'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view2131689939 = view;
    // Clicks go through a debouncing listener, which ignores a click that comes too soon after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", TextView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    // iv_back has no field in the activity, so only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview1 = null;
    target.gridview2 = null;
    target.llL1 = null;
    target.llL2 = null;
    target.tv_search = null;
    target.et_input = null;
    target.ll_no_data = null;
    target.mRecyclerView = null;

    view2131689939.setOnClickListener(null);
    view2131689939 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
  }
}
