/*
 * Handles the result of an Alipay payment made through AliWapActivity. It fetches the order by id
 * from the backend, reads its amount, and reports the purchase to the analytics SDKs and to the
 * backend through upPayinfo. The amount is converted into float, int and double forms because each
 * reporter takes a different type. Status 0 is set at the start and never changed, so the
 * activity's callback gets 0 even if fetching or parsing fails; only the order id and amount
 * depend on the parse succeeding.
 */
package com.norteza.mylibrary.asyncTask;

import android.os.AsyncTask;
import android.util.Log;

import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.activity.AliWapActivity;
import com.norteza.mylibrary.entity.QmPayResult;
import com.norteza.mylibrary.util.OkHttpUtils;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;

public class AliwapAsyncTask extends AsyncTask<String, Void, QmPayResult> {
    public AliWapActivity activity;
    public AliwapAsyncTask(AliWapActivity activity) {
        this.activity = activity;
    }
    @Override
    protected QmPayResult doInBackground(String... strings) {
        // Only the first string is read. It is both the id sent to getOrder and the order id
        // copied into the result.
        String orderid = strings[0];
        QmPayResult result = new QmPayResult();
        result.setStatucode(0);
        String orderinfo = OkHttpUtils.getInstance(activity).getOrder(orderid).getData();

        try {
            JSONObject info = new JSONObject(orderinfo);
            String payfunname = (String) info.get("paytype");
            Object amount = info.get("amount");
            float floatamount=0;
            int intamount = 0;
            double doubleamount = 0;
            // The boxed type of the JSON number decides the conversion. Any other type, such as a
            // Long or a String, leaves all three amounts at 0, and the reporting below then takes
            // the fixed-6 path.
            if (amount instanceof Double){
                // Parsing the double's string gives the matching float, and the int cast
                // truncates: 6.5 gives 6.5f and 6, while 0.99 gives 0.
                floatamount = Float.parseFloat(String.valueOf((double)amount));
                intamount = (int) floatamount;
                doubleamount = (double)amount;
                Log.d("AliwapAsyncTask1","floatamount="+floatamount+",intamount="+intamount+
                        ",doubleamount="+doubleamount);
            }else if(amount instanceof Integer ){
                // An Integer such as 30 yields 30.0f, 30 and 30.0.
                floatamount = Integer.parseInt(String.valueOf((int)amount));
                intamount = (int) amount;
                doubleamount = intamount;
                Log.d("AliwapAsyncTask2","floatamount="+floatamount+",intamount="+intamount+
                        ",doubleamount="+doubleamount);
            }

            result.setOrderid(orderid);
            result.setAmount(floatamount);

            Log.d("AliwapAsyncTask","支付宝回调参数="+result.toString());

           //头条
            if (XXwanAppService.dyappid != null){
                // An amount below 1 truncates to 0, so a fixed value of 6 is reported instead of
                // 0.
                if (intamount == 0) {
                    Log.d("AliwapAsyncTask1","toutiao start="+intamount+"=================");
                    GameReportHelper.onEventPurchase("gift","当支付金额不大于1时，默认上传金额=6","008",1,"alipay","¥",true,6);
                    Log.d("AliwapAsyncTask1","toutiao end="+intamount+"====================");
                }else {
                    Log.d("AliwapAsyncTask2","toutiao start="+intamount+"================");
                    GameReportHelper.onEventPurchase("gift","游戏币","008",1,"alipay","¥",true,intamount);
                    Log.d("AliwapAsyncTask2","toutiao end="+intamount+"================");

                }

            }

          //快手
            if (XXwanAppService.ksappid != null && XXwanAppService.ksappname != null ) {
                // This block runs only when ksappid and ksappname are both set. It also calls
                // Tracking.setPayment whether or not trackingioappkey is set.
                Log.d("AliwapAsyncTask","kuaishou start="+doubleamount+"=================");
                TurboAgent.onPay(doubleamount);
                Log.d("AliwapAsyncTask","kuaishou end="+doubleamount+"=================");
                //reyun
                Log.d("AliwapAsyncTask","reyun start="+floatamount+"================");
                Tracking.setPayment(orderid,"alipay", "CNY",floatamount);
                Log.d("AliwapAsyncTask","reyun end="+floatamount+"================");

            }

            if (XXwanAppService.trackingioappkey != null){
                Tracking.setPayment(orderid,"alipay", "CNY",floatamount);
            }

            //logdata
                OkHttpUtils.getInstance(activity).upPayinfo(orderid,"alipay",intamount,doubleamount);
            Log.d("AliwapAsyncTask","log end==============");


        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }
    @Override
    protected void onPostExecute(QmPayResult result) {
        // doInBackground never returns null, so this check always passes and the callback always
        // receives status 0.
        if (result!= null) {
            activity.callback(result,result.getStatucode());
        }
        super.onPostExecute(result);
    }
}
