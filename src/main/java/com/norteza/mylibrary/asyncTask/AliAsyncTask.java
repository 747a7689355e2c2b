/*
 * Completes an in-app Alipay payment for a PayRequest off the main thread and hands the outcome to
 * PayUiFragment. doInBackground sets payway "2" on the request and gets an order string from the
 * backend through OkHttpUtils.appPay. It passes that string to Alipay's PayTask and sends the
 * returned map through transport. transport builds a QmPayResult and reports the purchase to each
 * analytics SDK whose XXwanAppService key is set. onPostExecute then passes the result and its
 * status code to the fragment's callback on the main thread.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.activity.PayUiFragment;
import com.norteza.mylibrary.entity.PayRequest;
import com.norteza.mylibrary.entity.PayResult;
import com.norteza.mylibrary.entity.QmPayResult;
import com.norteza.mylibrary.util.OkHttpUtils;
import com.reyun.tracking.sdk.Tracking;

import java.util.Map;

import org.json.JSONObject;

public class AliAsyncTask extends AsyncTask<Object, Void, QmPayResult> {
    private PayUiFragment payUiFragment;
    public AliAsyncTask(PayUiFragment payUiFragment) {
        this.payUiFragment = payUiFragment;
    }

    @Override
    protected QmPayResult doInBackground(Object... args) {

        QmPayResult result = new QmPayResult();
        result.setPaymentTye("alipay");
        // -1 is the failure default. It stays unless the server answers with code 1 and transport
        // sees status 9000, and it is also what comes back when the catch below fires.
        result.setStatucode(-1);
        PayRequest payRequest = (PayRequest) args[0];
        PayTask alipay = new PayTask(payUiFragment.getActivity());
        payRequest.setPayway("2");
        String payInfo = OkHttpUtils.getInstance(this.payUiFragment.getActivity()).appPay(payRequest);
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            // The cast unboxes an Integer. A "code" of any other type, for example the string "1",
            // throws ClassCastException, and the catch then returns the -1 default.
            if ((int) jsonObject.get("code") == 1) {
                // payV2 blocks until the Alipay flow returns, which is why it is called from
                // doInBackground rather than the UI thread.
                Map<String, String> map = alipay.payV2( (String) jsonObject.get("data"), true);
                PayResult originResult = new PayResult(map);
                result = transport(originResult);
            }else {
                String msg = (String) jsonObject.get("msg");
                // doInBackground runs on a worker thread, so the server's msg is posted to the UI
                // thread for the Toast; the returned result still carries -1.
                payUiFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(payUiFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onPostExecute(QmPayResult qmPayResult) {

        // No null check is needed here, because doInBackground always returns an object: either
        // the -1 default or the one built by transport.
        payUiFragment.callback(qmPayResult,qmPayResult.getStatucode());
    }

    /**
     * An exception thrown outside the inner try, such as from a null result status, reaches
     * doInBackground's catch. The result there is then never reassigned and stays -1.
     */
    public QmPayResult transport(PayResult payResult){
        QmPayResult result = new QmPayResult();
        result.setPaymentTye("alipay");
        result.setStatucode(-1);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (resultStatus.equals("9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            if(resultInfo!=null && resultInfo.length()!=0){
                try {
                    JSONObject jsonObject = new JSONObject(resultInfo);
                    JSONObject trade_app_pay_response = (JSONObject) jsonObject.get("alipay_trade_app_pay_response");
                    // Status 0 is set before the amount is parsed, so if a later step throws, the
                    // returned object still has status 0 with only the fields set so far.
                    result.setStatucode(0);
                    result.setOrderid((String) trade_app_pay_response.get("out_trade_no"));
                    result.setAmount(Float.parseFloat((String) trade_app_pay_response.get("total_amount") ));
                    result.setPaymentTye("alipay");
                    if (XXwanAppService.dyappid != null){
                       // The int cast truncates: a total_amount of "0.99" gives 0 and sends the
                       // fixed amount 6, while "12.80" gives 12.
                       int  intamount =(int) Float.parseFloat((String) trade_app_pay_response.get("total_amount"));
                       if (intamount == 0) {
                           GameReportHelper.onEventPurchase("gift","当支付金额不大于1时，默认上传金额=6","008",1,"alipay","¥",true,6);
                       }else {
                           GameReportHelper.onEventPurchase("gift","游戏币","008",1,"alipay","¥",true,intamount);
                       }
                    }

                    // TurboAgent receives the decimal amount as a double and Tracking below
                    // receives it as a float, each only when its XXwanAppService keys are
                    // non-null.
                    if (XXwanAppService.ksappid != null && XXwanAppService.ksappname != null ) {
                        TurboAgent.onPay(Double.parseDouble((String) trade_app_pay_response.get("total_amount")));
                    }

                    String out_trade_no = (String) trade_app_pay_response.get("out_trade_no");
                    if (XXwanAppService.trackingioappkey != null){
                        Tracking.setPayment(out_trade_no,"alipay", "CNY",Float.parseFloat((String) trade_app_pay_response.get("total_amount")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }
}
