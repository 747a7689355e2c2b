/*
 * Mirrors a Cocos host activity. onCreate hands itself to Cocos2dxHelper, then creates an XYSdk
 * and gives it this activity. The lifecycle, intent, result and permission callbacks reach that
 * XYSdk after the platform's own handling, except onDestroy, which reaches it first. Tests reach
 * the plug-in through the public sdk field, as Game.start does for onInit.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Plays the game's AppActivity: hands itself to the engine, creates the plug-in and forwards the
 * lifecycle to it, as a Cocos game does.
 */
public class HostActivity extends Activity {
    public XYSdk sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        sdk = new XYSdk();
        sdk.initActivity(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The only callback forwarded before super, so the plug-in sees the activity before the
        // platform tears it down.
        sdk.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Game.start calls this directly with all-granted results to complete the SDK's permission
        // request.
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
