/*
 * Calls OkHttpUtils.bindPhone with four string arguments on a worker thread and passes the Result
 * to GameBundPhoneActivity.onPostBind on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.activity.GameBundPhoneActivity;
import com.norteza.mylibrary.util.OkHttpUtils;

public class BindPhoneAsyncTask extends AsyncTask<Object,Void,Result>{

    public GameBundPhoneActivity gameBundPhoneActivity;

    public BindPhoneAsyncTask(GameBundPhoneActivity gameBundPhoneActivity) {
        this.gameBundPhoneActivity = gameBundPhoneActivity;
    }

    @Override
    protected Result doInBackground(Object... obj) {
        OkHttpUtils um = OkHttpUtils.getInstance(gameBundPhoneActivity);
        // Exactly four Strings are expected in caller order. Fewer throws
        // ArrayIndexOutOfBoundsException, and a non-String throws ClassCastException.
        return um.bindPhone((String) obj[0],(String) obj[1],(String) obj[2],(String) obj[3]);
    }

    @Override
    public void onPostExecute(Result result) {
        // A null Result skips onPostBind, so the activity gets no callback in that case.
        if (result != null && result instanceof Result){
            gameBundPhoneActivity.onPostBind(result);
        }
    }
}
