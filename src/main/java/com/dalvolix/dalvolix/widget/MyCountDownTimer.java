/*
 * Countdown that shows the remaining seconds on an optional label and keeps that label unclickable
 * while counting. On finish it makes the label clickable again and sets a fixed prompt text.
 */
package com.dalvolix.dalvolix.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {
    private TextView view;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        // The label is disabled at construction, not at start, so a timer that is built but never
        // started leaves it unclickable.
        this.view.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, truncated: 4999 ms shows "4s". A timer made without a label only counts.
        if (view != null) {
            view.setText((millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.setClickable(true);
            view.setText("获取验证码");
        }
    }
}
