/*
 * Shows an update prompt with a title, body text, an update button, a dismiss label and a progress
 * bar capped at 100. With isUp false, clicks go to onClick: the update button notifies the
 * listener and closes the dialog, while the dismiss label stores the offered version in shared
 * preferences and closes it. With isUp true, the progress bar shows and the label hides. In that
 * mode both clicks only forward their view id to the listener, and requestSuccess moves the bar.
 */
package com.dalvolix.dalvolix.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.interfaces.MyViewOnclickListner;
import com.dalvolix.dalvolix.ui.fragment.HomeFragment;
import com.dalvolix.dalvolix.utils.AbSharedUtil;

public class UpdateDialog extends BaseDaliog implements View.OnClickListener, HomeFragment.DataCallBack {
    private TextView mKnow;
    private Button mForword;
    private ProgressBar pb_show;
    /**
     * Chooses the in-progress mode in initEvent and keeps the update button from dismissing the
     * dialog in onClick.
     */
    private boolean isUp = false;
    private TextView tv_title;
    private TextView tv_content;
    private MyViewOnclickListner listner;
    private String version;
    private Context context;

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpdateDialog(Context context, int theme,MyViewOnclickListner listner) {
        super(context, theme);
        this.context = context;
        this.listner = listner;
    }

    public UpdateDialog(Context context, int theme,MyViewOnclickListner listner,boolean isUp) {
        super(context, theme);
        this.context = context;
        this.listner = listner;
        this.isUp = isUp;
    }

    public UpdateDialog(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    /**
     * Needs initEvent to have run first, because it writes to text views that are only looked up
     * there; the version is kept for the dismiss label's click.
     */
    public void setData(String title,String content,String version){
        tv_title.setText(title);
        tv_content.setText(content);
        this.version = version;
    }
    @Override
    protected void setView() {
        setContentView(R.layout.dialog_update);
        // The back key cannot close the dialog, so closing goes through the click handlers.
        setCancelable(false);
    }

    @Override
    protected void initEvent() {
        mKnow  = (TextView) findViewById(R.id.tv_transfersuccess_know);
        mForword  = (Button) findViewById(R.id.dialog_btn_update);
        pb_show = (ProgressBar) findViewById(R.id.pb_show);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Values given to requestSuccess are read against this max, so 45 fills 45% of the bar.
        pb_show.setMax(100);
        mKnow.setOnClickListener(this);
        mForword.setOnClickListener(this);
        if(isUp){
            pb_show.setVisibility(View.VISIBLE);
            mKnow.setVisibility(View.GONE);
            // These listeners replace the ones set just above, so onClick is bypassed in this
            // mode: neither click saves the version or dismisses.
            mKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.myViewOnclickListner(R.id.tv_transfersuccess_know);
                }
            });
            mForword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.myViewOnclickListner(R.id.dialog_btn_update);
                }
            });
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View v) {
        viewID = v.getId();
        switch (v.getId()) {
            case R.id.dialog_btn_update:
                if (listner != null) {
                    listner.myViewOnclickListner(viewID);
                }
                if(!isUp)
                    dismiss();
                break;
            case R.id.tv_transfersuccess_know:
                // Skips saving when setData gave no version, so a null or empty value never
                // overwrites the stored one.
                if(!TextUtils.isEmpty(version)){
                    AbSharedUtil.putString(context,"UpdataVersion",version);
                }
                this.dismiss();
                break;
        }
    }
    @Override
    public void requestSuccess(int progress) {

        // ProgressBar clamps the value to the 0 to 100 range.
        pb_show.setProgress(progress);
    }
}
