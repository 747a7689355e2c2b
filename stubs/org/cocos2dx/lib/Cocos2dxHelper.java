// Stand-in for the Cocos engine's Cocos2dxHelper (org.cocos2dx.lib): keeps the game's activity
// and runs GL-thread work at once on the calling thread. No engine runs here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getPackageName() {
        return sActivity.getPackageName();
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
