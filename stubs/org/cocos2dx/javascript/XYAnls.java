// Stand-in for the game's own XYAnls module (ads/analytics), which lives in the game project, not in
// this SDK: init only logs.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

public class XYAnls {
    private static XYAnls instance;

    public static XYAnls getInstance() {
        if (instance == null) {
            instance = new XYAnls();
        }
        return instance;
    }

    public void init(Activity activity) {
        Log.i("XYAnls", "init");
    }
}
