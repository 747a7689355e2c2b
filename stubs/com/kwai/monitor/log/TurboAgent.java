// Stand-in for the ad-attribution SDK's TurboAgent (com.kwai.monitor.log): each event is logged
// and nothing more.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.appName);
    }

    public static void onGameCreateRole(String roleName) {
        Log.i(TAG, "createRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "upgradeRole " + level);
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "pagePause");
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "pageResume");
    }

    public static void onRegister() {
        Log.i(TAG, "register");
    }

    public static void onPay(double amount) {
        Log.i(TAG, "pay " + amount);
    }
}
