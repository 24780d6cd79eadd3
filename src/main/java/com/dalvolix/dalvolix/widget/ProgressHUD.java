/*
 * Builds a loading dialog with the MyDialogStyle theme and the progress_hud layout, and puts the
 * message into its message TextView.
 */
package com.dalvolix.dalvolix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;

/**
 * 加载中对话框
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    //创建对话框，不立即显示
    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.setContentView(R.layout.progress_hud);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        // Callers must call show() on the returned dialog themselves. The cancel listener runs
        // whenever the dialog is cancelled; the user can cancel it only if cancelable is true.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
