/*
 * Binds seventeen view fields of HomeFragment to views found by id in the inflated layout. It also
 * attaches a debounced click listener to the tv_instruction view that forwards to
 * target.onViewClicked. Each lookup fails fast if the id is absent or has the wrong type. unbind
 * nulls all seventeen fields and removes that listener. Like the other bindings, it can be unbound
 * only once: the target reference is cleared first, and a repeated call throws.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept apart from target.tv_instruction so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View tvInstructionView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.headXRecyclerView = Utils.findRequiredViewAsType(source, R.id.headXRecyclerView, "field 'headXRecyclerView'", XRecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Found as a plain View first because the same view backs both a field and a click method; the
    // error text names both if it is missing.
    view = Utils.findRequiredView(source, R.id.tv_instruction, "field 'tv_instruction' and method 'onViewClicked'");
    // Checks that the view already found is a TextView before assigning it to the field.
    target.tv_instruction = Utils.castView(view, R.id.tv_instruction, "field 'tv_instruction'", TextView.class);
    tvInstructionView = view;
    // ButterKnife's debouncing wrapper filters rapid repeat clicks before passing the clicked view
    // on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rg_1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg_1'", RadioGroup.class);
    target.rg_2 = Utils.findRequiredViewAsType(source, R.id.rg_2, "field 'rg_2'", RadioGroup.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ivInstruction = Utils.findRequiredViewAsType(source, R.id.iv_instruction, "field 'ivInstruction'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rbtSd = Utils.findRequiredViewAsType(source, R.id.rbt_sd, "field 'rbtSd'", RadioButton.class);
    target.rbtZd = Utils.findRequiredViewAsType(source, R.id.rbt_zd, "field 'rbtZd'", RadioButton.class);
    target.rbtDjd = Utils.findRequiredViewAsType(source, R.id.rbt_djd, "field 'rbtDjd'", RadioButton.class);
    target.rbtYjd = Utils.findRequiredViewAsType(source, R.id.rbt_yjd, "field 'rbtYjd'", RadioButton.class);
    target.rbtJxz = Utils.findRequiredViewAsType(source, R.id.rbt_jxz, "field 'rbtJxz'", RadioButton.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call stops here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.headXRecyclerView = null;
    target.tv_title = null;
    target.tv_instruction = null;
    target.iv_back = null;
    target.rg_1 = null;
    target.rg_2 = null;
    target.ll_no_data = null;
    target.ivInstruction = null;
    target.tvRight = null;
    target.rbtSd = null;
    target.rbtZd = null;
    target.rbtDjd = null;
    target.rbtYjd = null;
    target.rbtJxz = null;
    target.ivNoData = null;
    target.tvNoData = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // fragment reachable.
    tvInstructionView.setOnClickListener(null);
    tvInstructionView = null;
  }
}
