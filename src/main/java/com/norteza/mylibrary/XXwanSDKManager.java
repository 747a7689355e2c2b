/*
 * Gives a game one object to start the SDK, report role events and open the login and pay screens.
 * Constructing it registers the activity with MyApplication, starts XXwanAppService and calls
 * init. init runs on a background thread: it copies config properties and device identifiers into
 * static fields of XXwanAppService, starts each analytics SDK whose ids are present, and then
 * stores the switches returned by the server's init request. setGameInfo reads those same statics,
 * so while an id is still null the matching analytics event is skipped. showLoginView and
 * showPayView only start activities.
 */
package com.norteza.mylibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.norteza.mylibrary.activity.GameLoginActivity;
import com.norteza.mylibrary.activity.UnitePayActivity;
import com.norteza.mylibrary.asyncTask.SetGameInfoAsyncTask;
import com.norteza.mylibrary.constants.GameSdkConstants;
import com.norteza.mylibrary.entity.PayRequest;
import com.norteza.mylibrary.util.MobileInfoUtil;
import com.norteza.mylibrary.util.OkHttpUtils;
import com.norteza.mylibrary.util.PropertiesUtils;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;

public class XXwanSDKManager {

    private final static String CLASS_NAME = XXwanSDKManager.class.getSimpleName();

    /**
     * Filled by the first getInstance call. Later calls return it and ignore their activity
     * argument.
     */
    private static XXwanSDKManager instance;

    /**
     * Application context taken from the constructor's activity, so it outlives that activity. It
     * is used for the service, config reading and SDK init.
     */
    private Context mContext;


    /**
     * Public, so calling it directly instead of getInstance builds another manager that starts the
     * service and runs init again.
     */
    public XXwanSDKManager(Activity activity) {
        MyApplication.getInstance().addActivity(activity);
        mContext = activity.getApplicationContext();
        Intent intent = new Intent(mContext, XXwanAppService.class);
        mContext.startService(intent);
        // init only starts a thread, so the constructor returns before the config, SDKs and server
        // switches are ready.
        init();
    }
    /*

    单例模式
     */
    public static XXwanSDKManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new XXwanSDKManager(activity);
        }
        return instance;
    }

    /*

      初始化,对外方法
     */
    public void init() {
        // Runs on its own thread because the server request below returns its Result synchronously
        // and property reading does I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //读取配置文件
                PropertiesUtils propertiesUtils = new PropertiesUtils(mContext);
                // A single catch at the end covers every step, so the first exception skips all
                // later steps. For example, a failing SDK init leaves the server switches unset.
                try {
                    XXwanAppService.APPID = propertiesUtils.getProperty("appid");
                    XXwanAppService.CHANNELID  = propertiesUtils.getProperty("channelid");
                    XXwanAppService.AGENTID  = propertiesUtils.getProperty("agentid");
                    XXwanAppService.payOrientation = propertiesUtils.getProperty("orientation");
                    XXwanAppService.trackingioappkey = propertiesUtils.getProperty("trackingioappkey");
                    XXwanAppService.dyappname = propertiesUtils.getProperty("dyappname");
                    XXwanAppService.dyappid = propertiesUtils.getProperty("dyappid");
                    XXwanAppService.ksappid = propertiesUtils.getProperty("ksappid");
                    XXwanAppService.ksappname = propertiesUtils.getProperty("ksappname");
                    // Only the exact string "1" sets isPORTRAIT; null or any other value, such as
                    // "0", clears it.
                    if ("1".equals(XXwanAppService.payOrientation)) {
                        GameSdkConstants.isPORTRAIT = true;
                    } else {
                        GameSdkConstants.isPORTRAIT = false;
                    }

                    //初始化本地信息存储
                    XXwanAppService.ANDROIDID = MobileInfoUtil.getAndroidId(mContext);
                    XXwanAppService.IMEI = MobileInfoUtil.getIMEI(mContext);
                    XXwanAppService.MAC = MobileInfoUtil.getMac(mContext);


                    //头条初始化
                    if (XXwanAppService.dyappid != null) {
                        InitConfig config = new InitConfig(XXwanAppService.dyappid, "qmhy");
                        config.setUriConfig(0);
                        AppLog.setEnableLog(false);
                        config.setEnablePlay(true);
                        AppLog.init(mContext, config);
                    }

                    //快手初始化
                    if (XXwanAppService.ksappid != null && XXwanAppService.ksappname != null) {
                        // The OAID proxy reads XXwanAppService.OAID each time the SDK asks, so a
                        // value stored after this init is still seen.
                        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(mContext)
                                .setAppId(XXwanAppService.ksappid)
                                .setAppName(XXwanAppService.ksappname)
                                .setOAIDProxy(new OAIDProxy() {
                                    @Override
                                    public String getOAID() {
                                        return XXwanAppService.OAID;
                                    }
                                }).setAppChannel("qmhyaccount")
                                .setEnableDebug(true)
                                .build();
                        TurboAgent.init(turboConfig);
                    }

                    //ReYun初始化
                    if (XXwanAppService.trackingioappkey !=null){
                        // Casting the application context to Application; if the cast fails, the
                        // ClassCastException is caught below and the server request is skipped.
                        Tracking.initWithKeyAndChannelId((Application) mContext, XXwanAppService.trackingioappkey, "_default_");
                    }

                    //请求服务端初始化接口，获取实名及支付等开关
                    Result result = OkHttpUtils.getInstance(mContext).init();
                    Log.d(CLASS_NAME, "初始化结果: " + result.toString());
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type. A missing "g", for example, leaves isholiday and isshow at their
                    // previous values while issm and payflag are already set.
                    JSONObject jsonObject = new JSONObject(result.getData());
                    XXwanAppService.issm = jsonObject.getInt("d");
                    Log.d(CLASS_NAME, "是否实名: " + (XXwanAppService.issm == 1 ? "是" : "否"));
                    XXwanAppService.payflag = jsonObject.getString("e");
                    XXwanAppService.isholiday = jsonObject.getInt("g");
                    XXwanAppService.isshow = jsonObject.getInt("h");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*
     * 上传游戏信息
     * type 0表示创角上传，1表示升级上传
     */
    public void setGameInfo(String playerid, String servername, String playernickname, String gameuplevel,int type) {

        // The server upload runs for every type. Analytics events are added only for type 0 and
        // type 1.
        SetGameInfoAsyncTask setGameInfoAsyncTask = new SetGameInfoAsyncTask(mContext);
        //playerid, String servername, String playernickname ,登录后的游戏服信息
        String[] info = new String[]{playerid, servername, playernickname, gameuplevel};
        setGameInfoAsyncTask.execute(info);

        //快手以及头条
        if (type == 0) {
            //头条
            if (XXwanAppService.dyappid != null) {
                GameReportHelper.onEventCreateGameRole(playernickname);
            }
            //快手
            if (XXwanAppService.ksappid != null && XXwanAppService.ksappname != null) {
                TurboAgent.onGameCreateRole(playernickname);
            }
        } else if (type == 1) {
            //头条
            if (XXwanAppService.dyappid != null) {
                // Integer.parseInt throws NumberFormatException for a non-numeric level such as
                // "Lv5". Nothing here catches it, so it reaches the game's caller. Type 0 never
                // parses the level.
                GameReportHelper.onEventUpdateLevel(Integer.parseInt(gameuplevel));
            }
            //快手
            if (XXwanAppService.ksappid != null && XXwanAppService.ksappname != null) {
                TurboAgent.onGameUpgradeRole(Integer.parseInt(gameuplevel));
            }
        }

    }



    //登录调用
    public void showLoginView(Context context, Handler handler,int requestCode) {
        Intent intent = new Intent(context, GameLoginActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        // SINGLE_TOP reuses a GameLoginActivity that is already on top instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    public void showPayView(PayRequest payRequest, Context context, Handler handler,int requestCode) {
        Intent intent = new Intent(context, UnitePayActivity.class);
        intent.putExtra("payRequest", payRequest);
        // Passes the caller's Configuration orientation constant under "fromorientation", the same
        // key AgreeActivity reads.
        intent.putExtra("fromorientation",context.getResources().getConfiguration().orientation);
        context.startActivity(intent);
    }





}
