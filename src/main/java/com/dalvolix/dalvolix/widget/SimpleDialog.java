/*
 * Two-button message dialog built entirely in its constructor: it inflates the layout, fills in
 * title and message, hides any button whose label is empty, and routes both buttons and a top
 * close icon to onClick. Either button calls the matching ButtonOnClick method when one is set and
 * then dismisses, while the close icon only dismisses. Because the views exist from construction,
 * the setters and getters work before show.
 */
package com.dalvolix.dalvolix.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;

public class SimpleDialog extends Dialog implements View.OnClickListener {
    private TextView mTextViewTitle;
    private TextView mTextViewContent;
    private TextView mTextViewLeft;
    private TextView mTextViewRight;
    private ImageView topDismissImg;
    private ImageView mImgTips;


    private ButtonOnClick buttonOnClick;
    private MsgOnClick msgOnClick;

    public SimpleDialog(Context context, String title, String content,
                        String leftButton, String rightButton, int leftButtonColorResId, int rightButtonColorResId) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        initView(context, title, content, leftButton, rightButton);
        // Both ids must be colour resources, resolved through the context's resources at
        // construction.
        mTextViewLeft.setTextColor(context.getResources().getColor(leftButtonColorResId));
        mTextViewRight.setTextColor(context.getResources().getColor(rightButtonColorResId));

    }

    public SimpleDialog(Context context, String title, String content,
                        String leftButton, String rightButton) {
        super(context, R.style.MyDialogStyle);

        this.context = context;
        initView(context, title, content, leftButton, rightButton);

    }
    private Context context;

    private void initView(Context context, String title, String content,
                          String leftButton, String rightButton) {
        // Inflated with no parent, then set as the whole content view below.
        LinearLayout ll = (LinearLayout) View.inflate(context,
                R.layout.dialog_remind_credit_analyze, null);

        mTextViewTitle = (TextView) ll.findViewById(R.id.msg_tittle);
        mTextViewContent = (TextView) ll.findViewById(R.id.msg_content);
        mTextViewLeft = (TextView) ll.findViewById(R.id.phone_cancel);
        mTextViewRight = (TextView) ll.findViewById(R.id.phone_call);

        mTextViewLeft.setOnClickListener(this);
        mTextViewRight.setOnClickListener(this);

        topDismissImg = (ImageView) ll.findViewById(R.id.btn_cancel);
        topDismissImg.setVisibility(View.VISIBLE);
        topDismissImg.setOnClickListener(this);

        // Tapping outside does not close it; the back key and the close icon still do.
        setCanceledOnTouchOutside(false);
        setContentView(ll);
        mTextViewTitle.setText(title);
        mTextViewContent.setText(content);
        // An empty or null label hides that button with GONE, so a dialog given one label shows
        // one button.
        if (!TextUtils.isEmpty(leftButton)) {
            mTextViewLeft.setText(leftButton);
        } else {
            mTextViewLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightButton)) {
            mTextViewRight.setText(rightButton);

        } else {
            mTextViewRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mTextViewRight)) {
            // A button dismisses even when no listener is set, so it always closes the dialog.
            if (buttonOnClick != null)
                buttonOnClick.rightOnClick();
            dismiss();
        } else if (v.equals(mTextViewLeft)) {
            if (buttonOnClick != null)
                buttonOnClick.leftOnClick();
            dismiss();
        } else if (v.equals(mTextViewContent)) {
            if (msgOnClick != null)
                msgOnClick.msgOnCliclk();
        } else if (v.equals(topDismissImg)) {
            dismiss();
        }

    }

    public void setMessage(String msg) {
        mTextViewContent.setText(msg);
    }
    /**
     * This overload keeps any styled spans in the message.
     */
    public void setMessage(SpannableString ss) {
        mTextViewContent.setText(ss);
    }

    public ButtonOnClick getButtonOnClick() {
        return buttonOnClick;
    }

    public void setButtonOnClick(ButtonOnClick buttonOnClick) {
        this.buttonOnClick = buttonOnClick;
    }

    public interface ButtonOnClick {
        void leftOnClick();

        void rightOnClick();
    }

    public interface MsgOnClick {
        void msgOnCliclk();
    }

    /**
     * A String argument selects this overload rather than the platform's setTitle(CharSequence),
     * so it writes the layout's own title view.
     */
    public void setTitle(String title) {
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(title);
        }
    }

    public void setContent(String content) {
        if (mTextViewContent != null) {
            mTextViewContent.setText(content);
        }
    }

    public void setLeftText(String text) {
        mTextViewLeft.setText(text);
    }

    public void setRightText(String text) {
        mTextViewRight.setText(text);
    }

    public TextView getContentTv() {
        return mTextViewContent;
    }

    public TextView getLeftBtn() {
        return mTextViewLeft;
    }

    public TextView getRightBtn() {
        return mTextViewRight;
    }

    @Override
    public void show() {

        try {
            // If the window token is no longer valid, for instance because the activity is gone,
            // the exception is printed and the dialog is simply not shown.
            super.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    public TextView getmTextViewLeft() {
        return mTextViewLeft;
    }
}
