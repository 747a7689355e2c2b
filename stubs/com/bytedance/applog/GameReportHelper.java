// Stand-in for the ad-attribution SDK's GameReportHelper (com.bytedance.applog): each event is
// logged and nothing more.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    public static void onEventCreateGameRole(String roleId) {
        Log.i(TAG, "createGameRole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.i(TAG, "updateLevel " + level);
    }

    public static void onEventRegister(String method, boolean success) {
        Log.i(TAG, "register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.i(TAG, "login " + method + " " + success);
    }

    /**
     * Type, name, id, num and currency go unlogged here, unlike the SDK, which reports them with
     * the purchase.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i(TAG, "purchase " + channel + " " + amount + " " + success);
    }
}
