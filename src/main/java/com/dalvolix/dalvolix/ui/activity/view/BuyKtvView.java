/*
 * An empty extension of BaseView; its implementers handle loading and errors only.
 */
package com.dalvolix.dalvolix.ui.activity.view;

import com.dalvolix.dalvolix.ui.base.view.BaseView;

public interface BuyKtvView extends BaseView {
}
