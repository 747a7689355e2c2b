/*
 * Lets SMS-sending code hold any such screen as one type and pass it the server Result.
 */
package com.norteza.mylibrary.activity;

import android.app.Activity;

import com.norteza.mylibrary.Result;

/**
 * 需要获取短信验证码的界面，TelCodeAsyncTask 通过 smslistener 返回结果
 */
public abstract class TelCodeActivity extends Activity {

    public abstract void smslistener(Result result);
}
