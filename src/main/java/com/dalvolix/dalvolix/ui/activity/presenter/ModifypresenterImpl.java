/*
 * Checks the phone and password fields of a form, showing a toast for the first problem found.
 * Each method returns true only if its field passes, so a caller can stop at the first false.
 * initialized() does nothing.
 */
package com.dalvolix.dalvolix.ui.activity.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalvolix.dalvolix.ui.activity.view.ModifyPwdView;
import com.dalvolix.dalvolix.ui.base.presenter.Presenter;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

public class ModifypresenterImpl  implements Presenter {

    private Context context;
    private ModifyPwdView modifyPwdView;

    public ModifypresenterImpl(Context context, ModifyPwdView modifyPwdView) {
        this.context = context;
        this.modifyPwdView = modifyPwdView;
    }

    @Override
    public void initialized() {
    }
    /**
     * Returns true only when the phone field is non-empty and accepted by Util.isTelNo, showing
     * one toast for whichever check fails first.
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
     * Any non-empty password passes, while an empty one shows 请输入密码 and returns false.
     */
    public boolean checkdatapwd(EditText mPwd){
        boolean boo = true;
        if(TextUtils.isEmpty(mPwd.getText())){
            boo = false;
            ToastUtil.showToast("请输入密码");
        }
        return boo ;
    }

}
