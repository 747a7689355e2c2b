/*
 * Lazily created singleton that writes SDK messages under one fixed log tag. Warning, info and
 * error calls always log. Verbose calls log only when the SDK mode was debug when the instance was
 * built.
 */
package com.norteza.mylibrary.util;

import android.util.Log;

import com.norteza.mylibrary.constants.GameSdkConstants;
import com.norteza.mylibrary.constants.Mode;

public final class GameSdkLog {

	private static GameSdkLog log;
	private boolean isDebug;

	private GameSdkLog() {
		// The mode is read once, here, so changing GameSdkConstants.mode after the first
		// getInstance call does not change whether verbose messages are written.
		isDebug = GameSdkConstants.mode == Mode.debug;
	}

	public static GameSdkLog getInstance() {
		if (log == null) {
			log = new GameSdkLog();
		}
		return log;
	}

	public void w(String msg) {
		Log.w("GameSdk", msg);
	}

	public void w(String msg, Throwable e) {
		Log.w("GameSdk", msg, e);
	}

	public void v(String msg) {
		if (isDebug)
			Log.v("GameSdk", msg);
	}

	public void v(String msg, Throwable e) {
		if (isDebug)
			Log.v("GameSdk", msg, e);
	}

	public void i(String msg) {
		Log.i("GameSdk", msg);
	}

	public void i(String msg, Throwable e) {
		Log.i("GameSdk", msg, e);
	}

	public void e(String msg, Throwable e) {
		Log.e("GameSdk", msg, e);
	}

	public void e(String msg) {
		Log.e("GameSdk", msg);
	}

}
