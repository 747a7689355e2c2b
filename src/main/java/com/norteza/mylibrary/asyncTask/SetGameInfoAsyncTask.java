/*
 * Sends four game-info strings to the backend through OkHttpUtils.setGameInfo on a worker thread.
 * It only logs the Result, so no caller is notified.
 */
package com.norteza.mylibrary.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.util.OkHttpUtils;

public class SetGameInfoAsyncTask extends AsyncTask<String,Void,Result>{
    private static final String CLASS_NAME = SetGameInfoAsyncTask.class.getSimpleName();
    public Context mContext;

    /**
     * Leaves mContext null, and doInBackground then passes that null to OkHttpUtils.getInstance.
     */
    public SetGameInfoAsyncTask() {
    }

    public SetGameInfoAsyncTask(Context context){
        mContext = context;
    }

    @Override
    protected Result doInBackground(String... strs) {
        OkHttpUtils um = OkHttpUtils.getInstance(mContext);
        // All four strings are required in order; fewer throws ArrayIndexOutOfBoundsException.
        return um.setGameInfo(strs[0],strs[1],strs[2],strs[3]);
    }

    @Override
    public void onPostExecute(Result result) {
        // A non-null Result is only written to the debug log, tagged with the simple class name.
        if (result != null && result instanceof Result){
            Log.d(CLASS_NAME, result.toString());
        }
    }
}
