/*
 * Adds no methods; only BaseView's loading and error display remain.
 */
package com.dalvolix.dalvolix.ui.activity.view;

import com.dalvolix.dalvolix.ui.base.view.BaseView;

public interface SearchView extends BaseView {
}
