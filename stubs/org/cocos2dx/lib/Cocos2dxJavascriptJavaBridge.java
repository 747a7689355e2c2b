// Stand-in for the Cocos engine's Java-to-script bridge: no script engine runs here, so each script
// line the SDK sends is logged under the tag "JSBridge", where a run or a test reads it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JSBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
