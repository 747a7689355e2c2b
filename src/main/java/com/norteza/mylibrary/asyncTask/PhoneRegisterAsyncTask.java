/*
 * Registers through the same OkHttpUtils.register call as AnotherRegisterAsyncTask, but delivers
 * the Result to GamePhoneRegisterActivity.onPostRegister on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.activity.GamePhoneRegisterActivity;
import com.norteza.mylibrary.entity.LoginRequest;
import com.norteza.mylibrary.util.OkHttpUtils;

public class PhoneRegisterAsyncTask extends AsyncTask<Object,Void,com.norteza.mylibrary.Result>{
    public GamePhoneRegisterActivity gamePhoneRegisterActivity;

    public PhoneRegisterAsyncTask(GamePhoneRegisterActivity gamePhoneRegisterActivity) {
        this.gamePhoneRegisterActivity= gamePhoneRegisterActivity;
    }

    @Override
    protected com.norteza.mylibrary.Result doInBackground(Object... obj) {
        OkHttpUtils um = OkHttpUtils.getInstance(gamePhoneRegisterActivity);
        // The first argument must be a LoginRequest. This task builds nothing phone-specific
        // itself; it forwards what the caller built.
        return um.register((LoginRequest) obj[0]);
    }

    @Override
    public void onPostExecute(com.norteza.mylibrary.Result result) {
        // A null Result skips the callback; a non-null one is always passed with the flag true.
        if (result != null && result instanceof com.norteza.mylibrary.Result){
            gamePhoneRegisterActivity.onPostRegister(true, result);
        }
    }
}
