/*
 * Declares no methods of its own; all behaviour comes from BaseView.
 */
package com.dalvolix.dalvolix.ui.activity.view;

import com.dalvolix.dalvolix.ui.base.view.BaseView;

public interface ForgetPwdView extends BaseView {
}
