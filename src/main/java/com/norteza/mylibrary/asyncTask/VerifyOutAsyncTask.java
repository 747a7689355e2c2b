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
        String svr = (String) objects[0];
        String cifno  = (String) objects[1];
        return um.smVerify(svr,cifno);
    }


    @Override
    public void onPostExecute(Result result) {
        if (result != null && result instanceof Result){
            gameVerifyActivity.onCallback(result);
        }
    }
}
