/*
 * Keeps a context and a ForgetPwdView for the Presenter contract. Its initialized() method has an
 * empty body, so calling it does no work and changes no state.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;

import com.dalvolix.dalvolix.ui.activity.view.ForgetPwdView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;

public class ForgetPwdpresenterImpl  implements Presenter {

    private Context context;
    private ForgetPwdView forgetPwdView;

    public ForgetPwdpresenterImpl(Context context,ForgetPwdView forgetPwdView) {
        this.context = context;
        this.forgetPwdView = forgetPwdView;
    }

    @Override
    public void initialized() {
    }
}
