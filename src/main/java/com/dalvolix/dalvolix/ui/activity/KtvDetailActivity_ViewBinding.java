/*
 * Looks up the detail screen's views by resource id, stores them into the activity's fields and
 * wires four of them to the activity's single click handler, onViewClicked. Construction does all
 * lookups and listener setup at once, so the layout must already be in place or a lookup fails.
 * unbind reverses this: it clears every field it filled, detaches the four listeners and drops the
 * target, and a second call throws.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.dalvolix.dalvolix.R;

public class KtvDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null on unbind, which also marks the
   * binding as cleared.
   */
  private KtvDetailActivity target;

  /**
   * This and the next three view fields keep the clickable views so unbind can remove their
   * listeners; each is set once in the constructor.
   */
  private View view2131689863;

  private View view2131689827;

  private View view2131689821;

  private View view2131689862;

  @UiThread
  public KtvDetailActivity_ViewBinding(KtvDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KtvDetailActivity_ViewBinding(final KtvDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131689863 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no stored reference.
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.pv_homepage, "field 'rollPagerView'", RollPagerView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb5, "field 'rb5'", RadioButton.class);
    target.rb6 = Utils.findRequiredViewAsType(source, R.id.rb6, "field 'rb6'", RadioButton.class);
    target.rb7 = Utils.findRequiredViewAsType(source, R.id.rb7, "field 'rb7'", RadioButton.class);
    target.rg_date = Utils.findRequiredViewAsType(source, R.id.rg_date, "field 'rg_date'", RadioGroup.class);
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", GridView.class);
    target.gridview2 = Utils.findRequiredViewAsType(source, R.id.gridview2, "field 'gridview2'", GridView.class);
    target.tvPingjia = Utils.findRequiredViewAsType(source, R.id.tv_pingjia, "field 'tvPingjia'", TextView.class);
    target.tv_shopphone = Utils.findRequiredViewAsType(source, R.id.tv_shopphone, "field 'tv_shopphone'", TextView.class);
    target.tv_shopjuli = Utils.findRequiredViewAsType(source, R.id.tv_shopjuli, "field 'tv_shopjuli'", TextView.class);
    target.tv_shopaddress = Utils.findRequiredViewAsType(source, R.id.tv_shopaddress, "field 'tv_shopaddress'", TextView.class);
    target.tv_shopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tv_shopname'", TextView.class);
    target.tv_shopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopPrice, "field 'tv_shopPrice'", TextView.class);
    target.iv_shopImg = Utils.findRequiredViewAsType(source, R.id.iv_shopImg, "field 'iv_shopImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pingjia, "field 'llPingjia' and method 'onViewClicked'");
    target.llPingjia = Utils.castView(view, R.id.ll_pingjia, "field 'llPingjia'", LinearLayout.class);
    view2131689821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // callphone has a click handler but no activity field, so this stored reference is the only
    // handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.callphone, "method 'onViewClicked'");
    view2131689862 = view;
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
    KtvDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields and listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any repeat call hits the guard above.
    this.target = null;

    target.ivShare = null;
    target.iv_back = null;
    target.rollPagerView = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rb7 = null;
    target.rg_date = null;
    target.gridview1 = null;
    target.gridview2 = null;
    target.tvPingjia = null;
    target.tv_shopphone = null;
    target.tv_shopjuli = null;
    target.tv_shopaddress = null;
    target.tv_shopname = null;
    target.tv_shopPrice = null;
    target.iv_shopImg = null;
    target.llPingjia = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view2131689863.setOnClickListener(null);
    view2131689863 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689821.setOnClickListener(null);
    view2131689821 = null;
    view2131689862.setOnClickListener(null);
    view2131689862 = null;
  }
}
