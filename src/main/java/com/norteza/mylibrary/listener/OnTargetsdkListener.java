/*
 * Success and failure callbacks a platform adapter raises toward BaseMainRequest, which turns them
 * into OnSDKListener calls. It rejects a RESULT_CODE of 0 on init, login and logout failures.
 */
package com.norteza.mylibrary.listener;

import com.norteza.mylibrary.Result;

public interface OnTargetsdkListener {
	public void onInitSuccess();

	public void onInitFail(String msg, int RESULT_CODE);

	public void onLoginSuccess(Result result);

	public void onLoginFail(String msg, int RESULT_CODE);

	public void onLogoutSuccess();

	public void onLogoutFail(String msg, int RESULT_CODE);

	public void onPaySuccess(String msg);

	public void onPayFail(String msg, int RESULT_CODE);

	public void onExitSuccess();

	public void onExitFail(String msg, int RESULT_CODE);
}
