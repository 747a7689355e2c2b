/*
 * Runs an Alipay mobile-web payment inside a WebView and reports the outcome to the SDK's pay
 * listener. onCreate posts the PayRequest's JSON to the pay endpoint. The WebViewClient then
 * checks every URL: alipay schemes go to the Alipay app, http(s) pages stay in the WebView while
 * the order id is taken from the return URL, and URLs containing "paysu" or "payfa" start success
 * or failure handling. On success, AliwapAsyncTask is started with the captured orderid. Failure,
 * the action-bar home button and the back key with no history all call callback, which calls onPay
 * and finishes.
 */
package com.norteza.mylibrary.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norteza.mylibrary.IXXwanSdkAllManager;
import com.norteza.mylibrary.asyncTask.AliwapAsyncTask;
import com.norteza.mylibrary.entity.PayRequest;
import com.norteza.mylibrary.entity.QmPayResult;
import com.norteza.mylibrary.request.XXwanSdkRequest;

import org.json.JSONObject;

public class AliWapActivity extends Activity {

    /**
     * Set only when a return URL contains "aliwappay/dmmethod/return" and "&method" at index 19 or
     * later. Otherwise it stays null, and callbackSuccess passes it on as it is.
     */
    public String orderid;

    public static final String CLASS_NAME = AliWapActivity.class.getSimpleName();

    public AliwapAsyncTask aliwapAsyncTask;

    public ActionBar actionBar;

    public WebView mWebView;


    /**
     * Needs IXXwanSdkAllManager.sdkReuqest to hold an XXwanSdkRequest with a listener. i is passed
     * to the listener as the status; every failure path here passes -1.
     */
    public void callback(Object obj, int i) {
        XXwanSdkRequest xxwanSdkRequest = (XXwanSdkRequest) IXXwanSdkAllManager.sdkReuqest;
        xxwanSdkRequest.getMlist().onPay((QmPayResult) obj, i);
        finish();
    }


    //成功后的回调
    public void callbackSuccess() {
        // A new task is built for each success because an AsyncTask instance can be executed only
        // once.
        aliwapAsyncTask = new AliwapAsyncTask(this);
        aliwapAsyncTask.execute(orderid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(CLASS_NAME, "onCreate");

        //qmPayResult
        final QmPayResult qmPayResult = new QmPayResult();
        qmPayResult.setPaymentTye("alipay");
        //webview
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d(CLASS_NAME, "当前url：" + url);
                // These checks run before the scheme checks, so a matching URL is still opened or
                // loaded below. An http URL containing "payfa", for example, calls callback and is
                // then loaded.
                if (url.contains("paysu")) {
                    callbackSuccess();
                } else if (url.contains("payfa")) {
                    callback(qmPayResult, -1);

                }

                // The "alipay" prefix also matches "alipays:". These URLs go to whichever app
                // handles them, never to the WebView.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // startActivity throws when no app handles the scheme; the dialog then
                        // offers the download page.
                        new AlertDialog.Builder(AliWapActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    if (url.contains("aliwappay/dmmethod/return")) {
                        //订单号是"&method"之前的最后19位
                        int firstlocation = url.indexOf("&method");
                        if (firstlocation >= 19) {
                            String orderurl = url.substring(0, firstlocation);
                            int last  = orderurl.length() - 19;
                            orderid = orderurl.substring(last);
                        }
                    }

                    // Loading the URL here and returning true keeps every http(s) page inside this
                    // WebView.
                    webView.loadUrl(url);
                    return true;
                }
                if (url.startsWith("ndb://")) {
                    finish();
                }
                return true;
            }

        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //获取intent中的参数
        PayRequest payRequest = (PayRequest) getIntent().getSerializableExtra("payRequest");
        JSONObject obj = payRequest.buildJson();
        // The JSON text is sent as the POST body, encoded with the platform default charset.
        mWebView.postUrl("https://pay.example/Anoalipay", obj.toString().getBytes());

        setContentView(mWebView);
        //头部
        actionBar = getActionBar();
        actionBar.setTitle("返回");
        //加一个返回键，点击时会收到android.R.id.home的菜单事件
        actionBar.setDisplayHomeAsUpEnabled(true);

        //隐藏logo图标
        actionBar.setDisplayShowHomeEnabled(false);

    }

    //添加头部点击
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            QmPayResult qmPayResult = new QmPayResult();
            qmPayResult.setPaymentTye("alipay");
            qmPayResult.setStatucode(-1);
            callback(qmPayResult, -1);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(CLASS_NAME, "onDestroy------------->");
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first steps through the WebView's history. Only when there is no history is the
            // payment reported as failed.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }

            QmPayResult qmPayResult = new QmPayResult();
            qmPayResult.setPaymentTye("alipay");
            qmPayResult.setStatucode(-1);
            callback(qmPayResult, -1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Always reports touch events as not consumed, whatever the superclass returned.
        return false;
    }

    @Override
    protected void onPause() {

        super.onPause();
        Log.d(CLASS_NAME, "onPause------------->");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
