/*
 * Checks login form fields and reports a problem by toast. Each check reads one EditText and
 * returns true only if that field passes, so a caller can chain them and stop at the first false.
 * initialized() does nothing.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalvolix.dalvolix.ui.activity.view.LoginView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

public class LoginpresenterImpl  implements Presenter {

    private Context context;
    private LoginView loginView;

    public LoginpresenterImpl(Context context,LoginView loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    @Override
    public void initialized() {
    }
    /**
     * Empty input shows 请输入手机号 and returns false, while non-empty text rejected by Util.isTelNo
     * shows 手机号格式错误. Only the first failing check shows a toast.
     */
    public boolean checkdataems(EditText mTel){
        boolean isTelValid = false;
        if (TextUtils.isEmpty(mTel.getText())) {
            ToastUtil.showToast("请输入手机号");
        }else if(!Util.isTelNo(mTel.getText().toString())){
            ToastUtil.showToast("手机号格式错误");
        } else {
            isTelValid = true;
        }
        return isTelValid;
    }

    /**
     * Only emptiness is checked, so any non-empty password passes; an empty one shows 请输入密码.
     */
    public boolean checkdatapwd(EditText mPwd){
        boolean boo = true;
        if(TextUtils.isEmpty(mPwd.getText())){
            boo = false;
            ToastUtil.showToast("请输入密码");
        }
        return boo ;
    }
    /**
     * Applies the same emptiness-only check to the code field, showing 请输入验证码 and returning false
     * when the field is blank.
     */
    public boolean checkdataCode(EditText mCode){
        boolean boo = true;
        if(TextUtils.isEmpty(mCode.getText())){
            boo = false;
            ToastUtil.showToast("请输入验证码");
        }
        return boo ;
    }
}
