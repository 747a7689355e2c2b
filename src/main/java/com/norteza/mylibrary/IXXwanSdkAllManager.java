/*
 * Forwards every game-side SDK call to one shared BaseMainRequest held in the static sdkReuqest,
 * so a game talks only to this singleton. sdkInit has to run first, because it is the only method
 * that creates the request. Until it runs, each forwarding method checks sdkReuqest for null and
 * silently does nothing. The string overload of sdkPay builds a PayRequest from its arguments plus
 * device and config values kept as statics in XXwanAppService, then routes it through the
 * PayRequest overload.
 */
package com.norteza.mylibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.norteza.mylibrary.entity.PayRequest;
import com.norteza.mylibrary.entity.SDKInitInfo;
import com.norteza.mylibrary.interfaces.ISDKOpenInterface;
import com.norteza.mylibrary.listener.OnSDKListener;
import com.norteza.mylibrary.request.BaseMainRequest;
import com.norteza.mylibrary.request.XXwanSdkRequest;

/**
 * 游戏调用 SDK 的入口，所有调用转给 sdkReuqest
 */
public class IXXwanSdkAllManager implements ISDKOpenInterface {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static IXXwanSdkAllManager instance;

    /**
     * Public and static so other classes reach the same object; PayActivity casts it to
     * XXwanSdkRequest. It is null until sdkInit runs.
     */
    public static BaseMainRequest sdkReuqest;

    public static IXXwanSdkAllManager getInstance() {
        if (instance == null) {
            instance = new IXXwanSdkAllManager();
        }
        return instance;
    }

    /**
     * 初始化，第一次调用时创建 sdkReuqest
     */
    public void sdkInit(SDKInitInfo initInfo, OnSDKListener listener) {
        if (sdkReuqest == null) {
            // Only the first call builds the request, using the context from initInfo. Later
            // sdkInit calls reuse that request but still pass it the new info and listener.
            sdkReuqest = new XXwanSdkRequest(initInfo.getmCtx());
        }
        sdkReuqest.sdkInited(initInfo, listener);
    }

    @Override
    public void sdkLogin() {
        if (sdkReuqest != null) {
            sdkReuqest.sdkLogin();
        }
    }

    @Override
    public void sdkLogout() {
        if (sdkReuqest != null) {
            sdkReuqest.sdkLogout();
        }
    }

    @Override
    public void sdkDestroy() {
        if (sdkReuqest != null) {
            sdkReuqest.sdkDestroy();
        }
    }

    @Override
    public void setcurrentmCtx(Activity ctx) {
        if (sdkReuqest != null) {
            sdkReuqest.setcurrentmCtx(ctx);
        }
    }

    @Override
    public void sdkPay(PayRequest request) {
        if (sdkReuqest != null) {
            sdkReuqest.sdkPay(request);
        }
    }

    /**
     * 按游戏传入的 (用户名, 金额, 订单号, 角色id, 余额, 区服id) 生成订单
     */
    @Override
    public void sdkPay(String userName, String amount, String orderId,
                       String roleId, String balance, String serverId) {
        PayRequest payRequest = new PayRequest();
        payRequest.setUserName(userName);
        payRequest.setAmount(amount);
        // The game's order number travels in the attach field.
        payRequest.setAttach(orderId);
        payRequest.setRoleId(roleId);
        payRequest.setServerId(serverId);
        // The app, agent, channel and device ids are whatever values the XXwanAppService statics
        // hold at the time of this call, which may be null.
        payRequest.setAppId(XXwanAppService.APPID);
        payRequest.setAgentId(XXwanAppService.AGENTID);
        payRequest.setChannelId(XXwanAppService.CHANNELID);
        payRequest.setImei(XXwanAppService.IMEI);
        payRequest.setAndroidId(XXwanAppService.ANDROIDID);
        payRequest.setMac(XXwanAppService.MAC);
        payRequest.setOsVersion(Build.VERSION.RELEASE);
        // Delegates to the PayRequest overload, so nothing is sent if sdkInit has not run yet.
        sdkPay(payRequest);
    }

    /**
     * playerType: 0 创角，1 升级
     */
    @Override
    public void setGameInfo(String playerLevel, String serverID, String serverName,
                            String playerID, int playerType) {
        if (sdkReuqest != null) {
            // The argument order changes when forwarding: playerLevel moves from first to fourth
            // place.
            sdkReuqest.setGameInfo(serverID, serverName, playerID, playerLevel, playerType);
        }
    }

    @Override
    public void onStart(Activity ctx) {
        // This and the lifecycle and result methods below only pass the activity events on. The
        // game must call them from its own activity for the request to see them.
        if (sdkReuqest != null) {
            sdkReuqest.onStart(ctx);
        }
    }

    @Override
    public void onStop(Activity ctx) {
        if (sdkReuqest != null) {
            sdkReuqest.onStop(ctx);
        }
    }

    @Override
    public void onResume(Activity ctx) {
        if (sdkReuqest != null) {
            sdkReuqest.onResume(ctx);
        }
    }

    @Override
    public void onPause(Activity ctx) {
        if (sdkReuqest != null) {
            sdkReuqest.onPause(ctx);
        }
    }

    @Override
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
        if (sdkReuqest != null) {
            sdkReuqest.onActivityResult(ctx, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity ctx, Intent intent) {
        if (sdkReuqest != null) {
            sdkReuqest.onNewIntent(ctx, intent);
        }
    }
}
