package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.activity.GameUpdpwdActivity;
import com.norteza.mylibrary.util.OkHttpUtils;

public class UpdPwdAsyncTask extends AsyncTask<Object,Void,Result>{
    public GameUpdpwdActivity gameUpdpwdActivity;

    public UpdPwdAsyncTask(GameUpdpwdActivity gameLoginActivity) {
        this.gameUpdpwdActivity = gameLoginActivity;
    }

    @Override
    protected Result doInBackground(Object... objects) {
        OkHttpUtils um = OkHttpUtils.getInstance(gameUpdpwdActivity);
        String newpsw = (String) objects[0];
        String oldpsw = (String) objects[1];
        String token = (String) objects[2];
        return um.updatePwd(newpsw,oldpsw,token);
    }


    @Override
    public void onPostExecute(Result result) {
        if (result != null && result instanceof Result){
            gameUpdpwdActivity.onPost(true, result);
        }
    }
}
