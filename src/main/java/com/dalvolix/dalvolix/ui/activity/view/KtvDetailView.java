/*
 * An empty BaseView extension: loading, hiding and error callbacks only.
 */
package com.dalvolix.dalvolix.ui.activity.view;

import com.dalvolix.dalvolix.ui.base.view.BaseView;

public interface KtvDetailView extends BaseView {
}
