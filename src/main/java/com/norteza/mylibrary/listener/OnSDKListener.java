/*
 * Results reported to the game; in the shown code, 0 means success and nonzero codes mean failure.
 */
package com.norteza.mylibrary.listener;

public interface OnSDKListener {
    void onInit(int resultCode);

    void onLogin(Object result, int resultCode);

    void onRegister(Object result, int resultCode);

    void onLogout(int resultCode, String msg);

    void onPay(Object result, int resultCode);

    void onExit(int resultCode);
}
