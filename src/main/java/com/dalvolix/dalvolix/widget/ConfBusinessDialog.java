/*
 * Confirmation dialog: the cancel button dismisses it, and the confirm button only notifies the
 * registered listener. The dialog stays open after confirm, so the listener decides whether to
 * dismiss it.
 */
package com.dalvolix.dalvolix.widget;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;

public class ConfBusinessDialog extends BaseDaliog {
    private Context mContext;

    public ConfBusinessDialog(Context context) {
        super(context);
        mContext=context;
    }

    public ConfBusinessDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;

    }


    @Override
    protected void setView() {
        setContentView(R.layout.dialog_updata_phoneno);
        // Binds the click handler below to the views just inflated; it has to follow
        // setContentView, because the ids are looked up in the dialog's content.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
    }


    MyClickedListener  myClickedListener;
    public void setMyClickedListener(MyClickedListener myClickedListener) {
        this.myClickedListener = myClickedListener;
    }
    public interface MyClickedListener{
        void cancel();
        void confirm();
    }
    @OnClick({R.id.tv_qx, R.id.tv_qd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qx:
                dismiss();
                break;
            case R.id.tv_qd:
                // With no listener registered, confirm does nothing at all.
                if (myClickedListener!=null){
                    myClickedListener.confirm();
                }
                break;
            default:
                break;
        }
    }
}
