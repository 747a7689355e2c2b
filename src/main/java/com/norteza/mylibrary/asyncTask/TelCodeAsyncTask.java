/*
 * Requests a code for a phone number through OkHttpUtils.phone on a worker thread and hands the
 * Result to TelCodeActivity.smslistener on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.activity.TelCodeActivity;
import com.norteza.mylibrary.util.OkHttpUtils;

public class TelCodeAsyncTask extends AsyncTask<String,Void, Result> {
    private TelCodeActivity telCodeActivity;

    public TelCodeAsyncTask(TelCodeActivity telCodeActivity) {
        this.telCodeActivity = telCodeActivity;
    }

    @Override
    protected Result doInBackground(String... phones) {
        // Only the first string is used; extra arguments are ignored.
        String phone = phones[0];
        OkHttpUtils um = OkHttpUtils.getInstance(telCodeActivity);
        return um.phone(phone);
    }

    @Override
    public void onPostExecute(Result result) {
        // A null Result means smslistener is never called.
        if (result != null && result instanceof Result){
            telCodeActivity.smslistener(result);
        }
    }


}
