/*
 * Connects SearchShopActivity's no-data view and result list to its layout and routes taps on the
 * back view to onViewClicked through a debouncing listener. Lookups fail if a view is missing or
 * of the wrong type. unbind clears both fields and detaches the listener, and throws if it runs a
 * second time.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;

public class SearchShopActivity_ViewBinding implements Unbinder {
  private SearchShopActivity target;

  /**
   * The iv_back view, kept so unbind can remove its click listener.
   */
  private View view2131689827;

  @UiThread
  public SearchShopActivity_ViewBinding(SearchShopActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchShopActivity_ViewBinding(final SearchShopActivity target, View source) {
    this.target = target;

    View view;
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
    SearchShopActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_data = null;
    target.mRecyclerView = null;

    view2131689827.setOnClickListener(null);
    view2131689827 = null;
  }
}
