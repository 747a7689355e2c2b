/*
 * Sends a logout for the given string through OkHttpUtils on a worker thread, then calls exit() on
 * the MyApplication instance on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.norteza.mylibrary.MyApplication;
import com.norteza.mylibrary.util.OkHttpUtils;

public class LogoutAsyncTask extends AsyncTask<String,Void,String> {
    private Activity mActivity;
    public LogoutAsyncTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected String doInBackground(String... objects) {
        OkHttpUtils um = OkHttpUtils.getInstance(mActivity);
        um.logout(objects[0]);
        // The return value is fixed and ignored by onPostExecute, so exit runs after every logout
        // call that returns normally.
        return "success";
    }

    @Override
    public void onPostExecute(String s) {
        MyApplication.getInstance().exit();
    }
}
