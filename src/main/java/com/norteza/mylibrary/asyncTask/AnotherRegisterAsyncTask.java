/*
 * Registers an account by sending a LoginRequest through OkHttpUtils.register on a worker thread.
 * The Result goes back to GameRegisterActivity.onPostRegister on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.activity.GameRegisterActivity;
import com.norteza.mylibrary.entity.LoginRequest;
import com.norteza.mylibrary.util.OkHttpUtils;

public class AnotherRegisterAsyncTask extends AsyncTask<Object,Void,Result>{

    public GameRegisterActivity gameRegisterActivity;

    public AnotherRegisterAsyncTask(GameRegisterActivity gameRegisterActivity) {
        this.gameRegisterActivity = gameRegisterActivity;
    }

    @Override
    protected Result doInBackground(Object... obj) {
        OkHttpUtils um = OkHttpUtils.getInstance(gameRegisterActivity);
        // Only the first argument is read, and it must be a LoginRequest or the cast throws.
        return um.register((LoginRequest) obj[0]);
    }

    @Override
    public void onPostExecute(Result result) {
        // A null Result means onPostRegister is never called; a non-null one is always passed with
        // the flag true.
        if (result != null && result instanceof Result){
            gameRegisterActivity.onPostRegister(true, result);
        }
    }
}
