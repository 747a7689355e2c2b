/*
 * Posts a form to a caller-given URL with a token through OkHttpUtils.postForm, then classifies
 * the JSON reply for GameVerifyActivity. A failed request is replaced by a built-in JSON string
 * with code 9999. onPostExecute reports code 9999 as failure and any other code as success.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;

import com.norteza.mylibrary.activity.GameVerifyActivity;
import com.norteza.mylibrary.util.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifyAsyncTask extends AsyncTask<Object,Void,String> {
    public GameVerifyActivity gameVerifyActivity;

    public VerifyAsyncTask(GameVerifyActivity gameVerifyActivity) {
        this.gameVerifyActivity= gameVerifyActivity;
    }
    @Override
    protected String doInBackground(Object... objs) {
        OkHttpUtils um = OkHttpUtils.getInstance(gameVerifyActivity);
        String token = (String) objs[0];
        String url = (String) objs[1];
        // The third argument must be a HashMap; the unchecked cast fails with ClassCastException
        // for other Map types.
        HashMap<String,String> map = (HashMap<String, String>) objs[2];
        try {
            return um.postForm(url,token,map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fallback is returned only when postForm throws, and its code 9999 is what
        // onPostExecute treats as failure.
        return "{\"code\":9999,\"message\":\"网络请求失败，请稍后重试\"}";
    }


    @Override
    public void onPostExecute(String result) {

        if (result != null && result instanceof String){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws when "code" is missing or not numeric. The catch then swallows it
                // and no callback is made.
                int code  = jsonObject.getInt("code");
                // A server reply that itself carries code 9999 is reported as failure, just like
                // the network fallback.
                if (code==9999){
                    gameVerifyActivity.onPost(false, result);
                }else{
                    gameVerifyActivity.onPost(true, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
