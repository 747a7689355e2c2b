/*
 * Defines the calls a game makes into an SDK adapter: initialization with a result listener,
 * login, logout, pay, role info, exit and destroy. It also declares hooks the host Activity
 * forwards from its lifecycle and from activity results. BaseMainRequest implements it.
 */
package com.norteza.mylibrary.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.norteza.mylibrary.entity.PayRequest;
import com.norteza.mylibrary.entity.SDKInitInfo;
import com.norteza.mylibrary.listener.OnSDKListener;

public interface ISDKInterface {
    void sdkInited(SDKInitInfo sdkInitInfo, OnSDKListener mCallBack);

    void sdkLogin();

    void sdkLogout();

    void setcurrentmCtx(Activity ctx);

    void sdkPay(PayRequest payRequest);

    void setGameInfo(String serverId, String serverName, String roleName, String roleId, int level);

    void sdkDestroy();

    void sdkExit();

    void onStart(Activity ctx);

    void onResume(Activity ctx);

    void onPause(Activity ctx);

    void onStop(Activity ctx);

    void onActivityResult(Activity ctx, int requestCode, int resultCode,
                          Intent data);

    void onNewIntent(Activity ctx, Intent intent);
}
