// Stand-in for the game's own push module, which lives in the game project, not in this SDK:
// registration only logs.
package org.cocos2dx.javascript;

import android.util.Log;

public class XYBridge {
    public static void pushRegister(String value) {
        Log.i("XYBridge", "pushRegister " + value);
    }
}
