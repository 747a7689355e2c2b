package com.norteza.mylibrary;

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
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norteza.mylibrary.asyncTask.WxpayAsyncTask;
import com.norteza.mylibrary.constants.Constants;
import com.norteza.mylibrary.entity.PayRequest;
import com.norteza.mylibrary.entity.QmPayResult;
import com.norteza.mylibrary.request.XXwanSdkRequest;

/**
 * 微信H5支付
 */
public class PayActivity extends Activity {

    public static final String CLASS_NAME = PayActivity.class.getSimpleName();

    public WxpayAsyncTask wxpayAsyncTask;

    public ActionBar actionBar;

    public WebView mWebView;


    /**
     * Expects obj to be a QmPayResult and sdkReuqest to be an XXwanSdkRequest, because both casts
     * throw otherwise. i is passed to onPay unchanged.
     */
    public void callback(Object obj, int i) {
        XXwanSdkRequest xxwanSdkRequest = (XXwanSdkRequest) IXXwanSdkAllManager.sdkReuqest;
        xxwanSdkRequest.getMlist().onPay((QmPayResult) obj, i);
        finish();
    }

    //支付失败或取消
    public void callbackFail() {
        // The failure result carries payment type "wxpay" and status code -1, and -1 is also
        // passed to onPay as the status.
        QmPayResult qmPayResult = new QmPayResult();
        qmPayResult.setPaymentTye("wxpay");
        qmPayResult.setStatucode(-1);
        callback(qmPayResult, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(CLASS_NAME, "onCreate");

        //webview
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d(CLASS_NAME, "当前url：" + url);
                if (url.contains("paysu")) {
                    //成功后查询订单
                    wxpayAsyncTask = new WxpayAsyncTask(PayActivity.this);
                    // getQueryParameter returns null when orderid is absent, and the task then
                    // receives that null.
                    wxpayAsyncTask.execute(Uri.parse(url).getQueryParameter("orderid"));
                    return true;
                } else if (url.contains("payfa")) {
                    callbackFail();
                    return true;
                }

                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // resolveActivity returns null when no installed app handles the link. In that
                    // case the code shows the install prompt instead of calling startActivity.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        new AlertDialog.Builder(PayActivity.this).setMessage("未检测到微信客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri wechatUrl = Uri.parse("https://weixin.qq.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, wechatUrl));
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                // Loading every other URL in this same WebView, and returning true, keeps
                // navigation inside the activity.
                webView.loadUrl(url);
                return true;
            }

        });
        // JavaScript is enabled before postUrl, so the page's scripts run from the first load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        //获取intent中的参数
        PayRequest payRequest = (PayRequest) getIntent().getSerializableExtra("payRequest");
        // The POST body is the JSON text from buildJson, sent as bytes. The extra is not
        // null-checked.
        mWebView.postUrl(Constants.HWXPAY_DEV_HH, payRequest.buildJson().toString().getBytes());

        setContentView(mWebView);
        //头部
        actionBar = getActionBar();
        actionBar.setTitle("返回");
        //加一个返回键，点击时会收到android.R.id.home的菜单事件
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    //添加头部点击
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            callbackFail();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history and reports failure only when no history is
            // left. The key event still reaches super afterwards.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            callbackFail();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView = null;
    }
}
