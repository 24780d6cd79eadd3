/*
 * Connects OrderDetailActivity to its layout: the constructor looks up each annotated view by id
 * under a root view, checks its type and stores it in the activity field. It gives the five
 * clickable views listeners that forward to onViewClicked. It also keeps those five views in its
 * own fields so that unbind can detach them. unbind then clears every field it set and every
 * listener, and may run only once, since a second call throws.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvolix.dalvolix.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; a null value marks the binding as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * Each of the five view fields keeps one clickable view for unbind: this one iv_back, then
   * tv_cancel_order, tv_qrfh, iv_callphone and iv_seedmsg in that order.
   */
  private View view2131689827;

  private View view2131689918;

  private View view2131689917;

  private View view2131689903;

  private View view2131689904;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field and the method that need this id and goes into the error raised
    // when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131689827 = view;
    // The anonymous listener captures target, which is why unbind removes it; the debouncing base
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvShr = Utils.findRequiredViewAsType(source, R.id.tv_shr, "field 'tvShr'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvShdz = Utils.findRequiredViewAsType(source, R.id.tv_shdz, "field 'tvShdz'", TextView.class);
    target.shName = Utils.findRequiredViewAsType(source, R.id.sh_name, "field 'shName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.spImg = Utils.findRequiredViewAsType(source, R.id.sp_img, "field 'spImg'", ImageView.class);
    target.spTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'spTitle'", TextView.class);
    target.tvSpDj = Utils.findRequiredViewAsType(source, R.id.tv_sp_dj, "field 'tvSpDj'", TextView.class);
    target.tvSpSl = Utils.findRequiredViewAsType(source, R.id.tv_sp_sl, "field 'tvSpSl'", TextView.class);
    target.tvSpzj = Utils.findRequiredViewAsType(source, R.id.tv_spzj, "field 'tvSpzj'", TextView.class);
    target.tvMjhb = Utils.findRequiredViewAsType(source, R.id.tv_mjhb, "field 'tvMjhb'", TextView.class);
    target.tvSfk = Utils.findRequiredViewAsType(source, R.id.tv_sfk, "field 'tvSfk'", TextView.class);
    target.tvMjly = Utils.findRequiredViewAsType(source, R.id.tv_mjly, "field 'tvMjly'", TextView.class);
    target.tv_ptfwf = Utils.findRequiredViewAsType(source, R.id.tv_ptfwf, "field 'tv_ptfwf'", TextView.class);
    target.tv_sjzf = Utils.findRequiredViewAsType(source, R.id.tv_sjzf, "field 'tv_sjzf'", TextView.class);
    target.tv_guige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tv_guige'", TextView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tvCjsj = Utils.findRequiredViewAsType(source, R.id.tv_cjsj, "field 'tvCjsj'", TextView.class);
    // Both action buttons are cast to Button and share onViewClicked, which tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tv_cancel_order' and method 'onViewClicked'");
    target.tv_cancel_order = Utils.castView(view, R.id.tv_cancel_order, "field 'tv_cancel_order'", Button.class);
    view2131689918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrfh, "field 'tv_qrfh' and method 'onViewClicked'");
    target.tv_qrfh = Utils.castView(view, R.id.tv_qrfh, "field 'tv_qrfh'", Button.class);
    view2131689917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sv_all = Utils.findRequiredViewAsType(source, R.id.sv_all, "field 'sv_all'", ScrollView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    // The call and message icons have no field, so only their listener is set and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_callphone, "method 'onViewClicked'");
    view2131689903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_seedmsg, "method 'onViewClicked'");
    view2131689904 = view;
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
    // Reads and clears target first, so a second call hits the null check and throws
    // IllegalStateException.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set, so the activity stops referencing the views.
    target.iv_back = null;
    target.tv_title = null;
    target.tvShr = null;
    target.tvPhone = null;
    target.tvShdz = null;
    target.shName = null;
    target.tvOrderStatus = null;
    target.tv_content = null;
    target.spImg = null;
    target.spTitle = null;
    target.tvSpDj = null;
    target.tvSpSl = null;
    target.tvSpzj = null;
    target.tvMjhb = null;
    target.tvSfk = null;
    target.tvMjly = null;
    target.tv_ptfwf = null;
    target.tv_sjzf = null;
    target.tv_guige = null;
    target.ll_no_data = null;
    target.tvCjsj = null;
    target.tv_cancel_order = null;
    target.tv_qrfh = null;
    target.sv_all = null;
    target.ll_address = null;

    // Removing each listener drops the view's hold on target through the anonymous listener.
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689918.setOnClickListener(null);
    view2131689918 = null;
    view2131689917.setOnClickListener(null);
    view2131689917 = null;
    view2131689903.setOnClickListener(null);
    view2131689903 = null;
    view2131689904.setOnClickListener(null);
    view2131689904 = null;
  }
}
