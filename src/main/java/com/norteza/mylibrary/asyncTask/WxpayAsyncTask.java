/*
 * Handles the result of a WeChat payment made through PayActivity. It fetches the order by id from
 * the backend, reads its amount, and reports the purchase to each analytics SDK whose
 * XXwanAppService key is set. The status code is set to 0 at the start and never changed, so
 * PayActivity's callback receives 0 even when fetching or parsing fails; only the order id and
 * amount depend on the parse. Unlike the Alipay web flow, nothing is sent to upPayinfo here.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;
import android.util.Log;

import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.norteza.mylibrary.PayActivity;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.entity.QmPayResult;
import com.norteza.mylibrary.util.OkHttpUtils;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;

public class WxpayAsyncTask extends AsyncTask<Object, Void, QmPayResult> {

    private PayActivity payActivity;
    public WxpayAsyncTask(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    protected QmPayResult doInBackground(Object... args) {

        QmPayResult result = new QmPayResult();
        result.setPaymentTye("wxpay");
        // 0 is not revised after reporting or on failure; a caught exception still returns 0 with
        // the default order id and amount.
        result.setStatucode(0);
        String orderid = (String) args[0];
        String orderinfo = OkHttpUtils.getInstance(payActivity).getOrder(orderid).getData();
        try {
            JSONObject info = new JSONObject(orderinfo);
            String payfunname = (String) info.get("paytype");
            Object amount = info.get("amount");
            float floatamount=0;
            int intamount = 0;
            double doubleamount = 0;
            // An amount that is neither Double nor Integer, such as a Long, leaves all three
            // values at 0, and the reporting below then sends the fixed 6.
            if (amount instanceof Double){
                floatamount = Float.parseFloat(String.valueOf((double)amount));
                intamount = (int) floatamount;
                doubleamount = (double)amount;
                Log.d("WxpayAsyncTask1","floatamount="+floatamount+",intamount="+intamount+
                        ",doubleamount="+doubleamount);
            }else if(amount instanceof Integer ){
                // An Integer of 30 yields 30.0f, 30 and 30.0; a Double of 0.99 in the branch above
                // yields intamount 0.
                floatamount = Integer.parseInt(String.valueOf((int)amount));
                intamount = (int) amount;
                doubleamount = intamount;
                Log.d("WxpayAsyncTask2","floatamount="+floatamount+",intamount="+intamount+
                        ",doubleamount="+doubleamount);
            }
            result.setOrderid(orderid);
            result.setAmount(floatamount);

            if (XXwanAppService.dyappid != null){
                // A truncated amount of 0, meaning any amount below 1, is reported as the fixed
                // value 6 instead.
                if (intamount == 0) {
                    Log.d("WxpayAsyncTask1","toutiao start="+intamount+"=================");
                    GameReportHelper.onEventPurchase("gift","当支付金额不大于1时，默认上传金额=6","008",1,"wechat","¥",true,6);
                    Log.d("WxpayAsyncTask1","toutiao end="+intamount+"====================");
                }else {
                    Log.d("WxpayAsyncTask2","toutiao start="+intamount+"================");
                    GameReportHelper.onEventPurchase("gift","游戏币","008",1,"wechat","¥",true,intamount);
                    Log.d("WxpayAsyncTask2","toutiao end="+intamount+"================");

                }

            }

            //快手
            if (XXwanAppService.ksappname != null && XXwanAppService.ksappid != null) {
                // Runs only when ksappname and ksappid are both non-null, and reports the double
                // amount.
                Log.d("WxpayAsyncTask","kuaishou start="+doubleamount+"=================");
                TurboAgent.onPay(doubleamount);
                Log.d("WxpayAsyncTask","kuaishou end="+doubleamount+"=================");
            }

            if (XXwanAppService.trackingioappkey != null){
                Log.d("WxpayAsyncTask","reyun start="+floatamount+"================");
                // Tracking is given "weixinpay" as the channel, while GameReportHelper above is
                // given "wechat".
                Tracking.setPayment(orderid,"weixinpay", "CNY",floatamount);
                Log.d("WxpayAsyncTask","reyun end="+floatamount+"================");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    @Override
    public void onPostExecute(QmPayResult qmPayResult) {
        // doInBackground always returns an object, so callback always runs with status 0.
        if (qmPayResult!= null) {
            payActivity.callback(qmPayResult,qmPayResult.getStatucode());
        }
    }
}
