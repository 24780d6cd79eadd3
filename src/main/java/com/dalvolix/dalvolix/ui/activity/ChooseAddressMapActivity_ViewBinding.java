/*
 * ButterKnife view binding for ChooseAddressMapActivity. The constructor looks up each required
 * view by id in the source view and assigns it to the matching field of the activity. unbind
 * clears those fields and the stored target.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvolix.dalvolix.R;

public class ChooseAddressMapActivity_ViewBinding implements Unbinder {
  private ChooseAddressMapActivity target;

  @UiThread
  public ChooseAddressMapActivity_ViewBinding(ChooseAddressMapActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAddressMapActivity_ViewBinding(ChooseAddressMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class, so the layout must contain every one of these views.
    target.li_poi = Utils.findRequiredViewAsType(source, R.id.li_poi, "field 'li_poi'", ListView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rl_error'", RelativeLayout.class);
    target.choose_address_lv = Utils.findRequiredViewAsType(source, R.id.choose_address_lv, "field 'choose_address_lv'", ListView.class);
    target.choose_address_et = Utils.findRequiredViewAsType(source, R.id.choose_address_et, "field 'choose_address_et'", EditText.class);
    target.ll_map_view = Utils.findRequiredViewAsType(source, R.id.ll_map_view, "field 'll_map_view'", LinearLayout.class);
    target.ll_list_view = Utils.findRequiredViewAsType(source, R.id.ll_list_view, "field 'll_list_view'", LinearLayout.class);
    target.category_rg = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'category_rg'", RadioGroup.class);
    target.choose_address_tvSure = Utils.findRequiredViewAsType(source, R.id.choose_address_tvSure, "field 'choose_address_tvSure'", TextView.class);
    // The shared iv_back id is bound to the field named choose_address_ivBack.
    target.choose_address_ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'choose_address_ivBack'", ImageView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressMapActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_poi = null;
    target.rl_error = null;
    target.choose_address_lv = null;
    target.choose_address_et = null;
    target.ll_map_view = null;
    target.ll_list_view = null;
    target.category_rg = null;
    target.choose_address_tvSure = null;
    target.choose_address_ivBack = null;
    target.tv_city = null;
    target.tv_title = null;
  }
}
