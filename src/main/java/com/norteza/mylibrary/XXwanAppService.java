/*
 * A Service with no work of its own: onBind returns null, so it cannot be bound. The class mainly
 * holds mutable statics shared across the SDK: config, device ids, the logged-in account and
 * server switches. Nothing here assigns them, so they start as null or 0, and readers see whatever
 * was last stored.
 */
package com.norteza.mylibrary;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * SDK 后台服务，同时保存本次会话的配置、设备信息和开关
 */
public class XXwanAppService extends Service {

    //配置文件 xxwan.properties
    public static String APPID;
    public static String CHANNELID;
    public static String AGENTID;
    /**
     * GameFindpwdActivity uses portrait when this is "1", landscape for any other non-null value,
     * and leaves the orientation unchanged when it is null.
     */
    public static String payOrientation;
    public static String trackingioappkey;
    public static String dyappname;
    public static String dyappid;
    public static String ksappid;
    public static String ksappname;

    //设备信息
    public static String ANDROIDID;
    public static String IMEI;
    public static String MAC;
    public static String OAID;

    //当前登录账号
    public static String name;
    public static String pass;

    //init.php 返回的开关
    public static String payflag;
    /**
     * GameFindpwdActivity shows and requires the SMS code only when isshow equals 1.
     */
    public static int issm;
    public static int isholiday;
    public static int isshow;
    public static int isyoung;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
