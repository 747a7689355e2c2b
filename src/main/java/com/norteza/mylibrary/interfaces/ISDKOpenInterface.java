/*
 * Declares SDK entry points much like ISDKInterface, but with a string-based sdkPay overload
 * beside the PayRequest one and a setGameInfo taking level and IDs as strings plus an int player
 * type. It has no sdkInited, sdkExit or listener registration.
 */
package com.norteza.mylibrary.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.norteza.mylibrary.entity.PayRequest;

public interface ISDKOpenInterface {
    void sdkLogin();

    void sdkLogout();

    void onStop(Activity ctx);

    void sdkDestroy();

    void onStart(Activity ctx);

    void sdkPay(PayRequest request);

    void onResume(Activity ctx);

    void sdkPay(String userName, String amount, String orderId,
                String roleId, String balance, String serverId);

    void setcurrentmCtx(Activity ctx);

    void setGameInfo(String playerLevel, String serverID, String serverName,
                     String playerID, int playerType);

    void onPause(Activity ctx);

    void onActivityResult(Activity ctx, int requestCode, int resultCode,
                          Intent data);

    void onNewIntent(Activity ctx, Intent intent);
}
