// Stand-in for the game's own XYAd module (ads/analytics), which lives in the game project, not in
// this SDK: init only logs.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

public class XYAd {
    private static XYAd instance;

    public static XYAd getInstance() {
        if (instance == null) {
            instance = new XYAd();
        }
        return instance;
    }

    public void init(Activity activity) {
        Log.i("XYAd", "init");
    }
}
