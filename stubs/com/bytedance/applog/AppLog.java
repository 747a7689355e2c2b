// Stand-in for the ad-attribution SDK's AppLog (com.bytedance.applog): logs the call only.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init " + config);
    }
}
