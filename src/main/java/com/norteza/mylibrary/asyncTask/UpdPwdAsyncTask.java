/*
 * Changes a password by calling OkHttpUtils.updatePwd on a worker thread and returns the Result to
 * GameUpdpwdActivity.onPost on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.activity.GameUpdpwdActivity;
import com.norteza.mylibrary.util.OkHttpUtils;

public class UpdPwdAsyncTask extends AsyncTask<Object,Void,Result>{
    public GameUpdpwdActivity gameUpdpwdActivity;

    public UpdPwdAsyncTask(GameUpdpwdActivity gameUpdpwdActivity) {
        this.gameUpdpwdActivity = gameUpdpwdActivity;
    }

    @Override
    protected Result doInBackground(Object... objects) {
        OkHttpUtils um = OkHttpUtils.getInstance(gameUpdpwdActivity);
        // Arguments must arrive as user name, old password and new password, all Strings; another
        // order sends the values to the wrong parameters.
        String userName = (String) objects[0];
        String oldPwd = (String) objects[1];
        String newPwd = (String) objects[2];
        return um.updatePwd(userName,oldPwd,newPwd);
    }


    @Override
    public void onPostExecute(Result result) {
        // A null Result skips onPost; otherwise the flag is always true.
        if (result != null && result instanceof Result){
            gameUpdpwdActivity.onPost(true, result);
        }
    }
}
