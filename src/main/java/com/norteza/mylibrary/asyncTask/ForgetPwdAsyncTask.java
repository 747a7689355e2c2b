/*
 * Calls OkHttpUtils.forgetPwd with four caller-supplied strings on a worker thread and passes the
 * Result to GameFindpwdActivity.onPostFindPwd on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.activity.GameFindpwdActivity;
import com.norteza.mylibrary.util.OkHttpUtils;

public class ForgetPwdAsyncTask extends AsyncTask<Object,Void,Result> {

    public GameFindpwdActivity findpwdActivity;

    public ForgetPwdAsyncTask(GameFindpwdActivity findpwdActivity) {
        this.findpwdActivity = findpwdActivity;
    }

    @Override
    public Result doInBackground(Object... obj) {
        OkHttpUtils um = OkHttpUtils.getInstance(findpwdActivity);
        // The four arguments are forwarded unchanged and in order; a missing one or a non-String
        // throws in the background.
        return um.forgetPwd((String) obj[0],(String) obj[1] ,(String) obj[2],(String) obj[3]);
    }

    @Override
    public void onPostExecute(Result result) {
        // When the Result is null, onPostFindPwd is not called at all.
        if (result != null && result instanceof Result){
            findpwdActivity.onPostFindPwd(result);
        }
    }
}
