/*
 * Sends a LoginRequest to the backend through OkHttpUtils.login on a worker thread and delivers
 * the Result to GameLoginActivity.onPostLogin on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.activity.GameLoginActivity;
import com.norteza.mylibrary.entity.LoginRequest;
import com.norteza.mylibrary.util.OkHttpUtils;

public class AnotherLoginAsyncTask extends AsyncTask<Object,Void,Result>{
    public GameLoginActivity gameLoginActivity;

    public AnotherLoginAsyncTask(GameLoginActivity gameLoginActivity) {
        this.gameLoginActivity = gameLoginActivity;
    }

    @Override
    protected Result doInBackground(Object... objects) {
        OkHttpUtils um = OkHttpUtils.getInstance(gameLoginActivity);
        // The first argument must be a LoginRequest; any other type throws ClassCastException in
        // the background.
        return um.login((LoginRequest) objects[0]);
    }


    @Override
    public void onPostExecute(Result result) {
        // A null Result skips onPostLogin, so the activity is never called back; otherwise the
        // flag passed is always true.
        if (result != null && result instanceof Result){
            gameLoginActivity.onPostLogin(true, result);
        }
    }
}
