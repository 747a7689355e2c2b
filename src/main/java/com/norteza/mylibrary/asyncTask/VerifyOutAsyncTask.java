/*
 * Submits a name and ID number through OkHttpUtils.smVerify on a worker thread and returns the
 * Result to GameVerifyActivity.onCallback on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.activity.GameVerifyActivity;
import com.norteza.mylibrary.util.OkHttpUtils;

public class VerifyOutAsyncTask extends AsyncTask<Object,Void,Result>{
    public GameVerifyActivity gameVerifyActivity;

    public VerifyOutAsyncTask (GameVerifyActivity gameVerifyActivity) {
        this.gameVerifyActivity= gameVerifyActivity;
    }

    @Override
    protected Result doInBackground(Object... objects) {
        OkHttpUtils um = OkHttpUtils.getInstance(gameVerifyActivity);
        // The first argument is the name and the second the ID number; both must be Strings.
        String realname = (String) objects[0];
        String idcard  = (String) objects[1];
        return um.smVerify(realname,idcard);
    }


    @Override
    public void onPostExecute(Result result) {
        // A null Result means onCallback is never invoked.
        if (result != null && result instanceof Result){
            gameVerifyActivity.onCallback(result);
        }
    }
}
