/*
 * Turns a TextView into a countdown button. Each tick disables clicks and shows the whole seconds
 * left, and onFinish restores a retry label and makes the view clickable again.
 */
package com.norteza.mylibrary.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取短信验证码倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //倒计时中不可点击
        mTextView.setClickable(false);
        // Integer division drops the fraction, so 59400 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
    }
}
