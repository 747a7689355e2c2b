/*
 * Reads device identifiers and network state. Each identifier getter returns an empty string
 * instead of null when the platform gives nothing.
 */
package com.norteza.mylibrary.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息与网络状态
 */
public class MobileInfoUtil {

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    //设备号，没有 READ_PHONE_STATE 权限时返回 ""
    public static String getIMEI(Context context) {
        // Context.checkSelfPermission exists from API level 23, so this call needs that level.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The catch also covers a SecurityException from getDeviceId after the permission
            // check has already passed.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        // The application context is used for the Wi-Fi service so an activity context is not held
        // by the system service.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifiManager.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    //当前是否有已连接的网络
    public static boolean isNetConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network means offline. A network that is still connecting also counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
