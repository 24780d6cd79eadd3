/*
 * Dialog with one text field: an optional string given at construction becomes both the title and
 * the field's hint. Confirm hands the typed text to the listener unless the field is empty, in
 * which case a toast asks for input. The dialog is not dismissed on confirm.
 */
package com.dalvolix.dalvolix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.utils.ToastUtil;

public class EditGuigeDialog extends BaseDaliog {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_edit_guige)
    EditText et_edit_guige;
    private Context mContext;

    public EditGuigeDialog(Context context) {
        super(context);
        mContext=context;
    }


    public EditGuigeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
    }
    /**
     * Read in setView, which runs on the first show; setting it after that leaves the title and
     * hint unchanged, and an empty value keeps the layout's own title and hint.
     */
    String  content="";
    public EditGuigeDialog(Context context,String content) {
        super(context);
        mContext=context;
        this.content=content;
    }

    @Override
    protected void setView() {
            setContentView(R.layout.dialog_edit_guige);
            ButterKnife.bind(this);
        if (!TextUtils.isEmpty(content)){
            tv_title.setText(content);
            et_edit_guige.setHint(content);
        }
    }

    @Override
    protected void initEvent() {
    }

    MyClickedListener myClickedListener;
    public void setMyClickedListener(MyClickedListener myClickedListener) {
        this.myClickedListener = myClickedListener;
    }
    public interface MyClickedListener{
        void cancel();
        void confirm(String content);
    }

    @OnClick({R.id.tv_qx, R.id.tv_qd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qx:
                dismiss();
                break;
            case R.id.tv_qd:
                if (TextUtils.isEmpty(et_edit_guige.getText().toString())){
                    // The prompt reuses the custom string when one was given, or else a fixed
                    // default message.
                    ToastUtil.showToast(TextUtils.isEmpty(content)?"请输入规格名称":content);
                }else {
                    if (myClickedListener!=null){
                        myClickedListener.confirm(et_edit_guige.getText().toString());
                    }
                }
                break;
        }
    }
}
