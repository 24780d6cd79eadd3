/*
 * Adds no members beyond BaseView's loading and error display callbacks.
 */
package com.dalvolix.dalvolix.ui.activity.view;

import com.dalvolix.dalvolix.ui.base.view.BaseView;

public interface DemoView extends BaseView {
}
