/*
 * Bottom-sheet chooser with album, photo and cancel entries. initEvent finds the three views and
 * routes their clicks to this dialog, and album and photo pass the tapped view's id to the
 * caller's listener. Every tap, cancel included, then dismisses it.
 */
package com.dalvolix.dalvolix.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.interfaces.MyViewOnclickListner;

public class PicSelectDialog extends BaseDaliog implements View.OnClickListener {
    private Context context;

    private TextView mAlbum;
    private TextView mPhoto;
    /**
     * Hides the inherited Button field of the same name: code here reaches this TextView, while
     * the base class sees its own field.
     */
    private TextView mCancle;

    private MyViewOnclickListner listner;

    private WindowManager.LayoutParams params;

    public PicSelectDialog(Context context, MyViewOnclickListner listner) {
        super(context);
        this.context = context;
        this.listner = listner;
    }

    public PicSelectDialog(Context context, int themeResId, MyViewOnclickListner listner) {
        super(context, themeResId);
        this.context = context;
        this.listner = listner;
    }

    protected PicSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, MyViewOnclickListner listner) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.listner = listner;
    }

    @Override
    protected void setView() {
        setContentView(R.layout.dialog_picselect);

    }


    @Override
    protected void initEvent() {
        // These lookups work because BaseDaliog calls initEvent after setView has set the layout.
        mAlbum = ((TextView) findViewById(R.id.tv_dialog_album));
        mPhoto = ((TextView) findViewById(R.id.tv_dialog_photo));
        mCancle = ((TextView) findViewById(R.id.tv_dialog_cancle));

        mAlbum.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        mCancle.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Window settings go in after super.show, which has already run onCreate and its popup
        // animation. The bottom-in animation set here replaces that one, and the window fills the
        // width at the screen bottom with its decor padding removed.
        super.show();
        window = getWindow();
        window.setWindowAnimations(R.style.BottomInDialog);//设置窗口弹出动画
        params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.3f;
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_photo:
                // The caller tells album from photo by comparing the id it receives with these
                // view ids.
                this.listner.myViewOnclickListner(v.getId());
                break;
            case R.id.tv_dialog_album:
                this.listner.myViewOnclickListner(v.getId());
                break;
            case R.id.tv_dialog_cancle:
                break;
        }
        // Runs after the listener returns, so the caller sees the tap while the dialog is still
        // showing.
        this.dismiss();
    }
}
