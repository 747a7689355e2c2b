/*
 * Bridges the game and a concrete platform. The game calls ISDKInterface methods, and subclasses
 * do login, logout and exit through the abstract targetsdk methods. They report back through
 * targetsdkListener, which updates isInit and isLogin and forwards each result to the game's
 * OnSDKListener, mostly on the UI thread. sdkInited must run first, since mSdkListener is
 * dereferenced without checks and sdkLogin refuses until isInit is set. mCtx is cast to Activity
 * for every UI-thread hop and is replaced by whatever Activity reaches onResume, onPause or
 * setcurrentmCtx.
 */
package com.norteza.mylibrary.request;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.entity.SDKInitInfo;
import com.norteza.mylibrary.interfaces.ISDKInterface;
import com.norteza.mylibrary.listener.OnSDKListener;
import com.norteza.mylibrary.listener.OnTargetsdkListener;

import java.lang.reflect.Field;

public abstract class BaseMainRequest implements ISDKInterface {

	private static final String CLASS_NAME = "BaseMainRequest";
	protected OnSDKListener mSdkListener;
	protected Context mCtx;
	private boolean isLandScape;
	/**
	 * Set true by onInitSuccess and false by onInitFail; gates sdkLogin.
	 */
	private boolean isInit;
	/**
	 * Set by login success and by setLogin; cleared by logout and exit success; gates sdkLogout.
	 */
	private boolean isLogin;
	protected SDKInitInfo sdkInitInfo;
	private boolean isGetInitSuccess;

	public BaseMainRequest(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * With a null callback it returns after sdkOncreate without storing sdkInitInfo or the
	 * listener.
	 */
	@Override
	public void sdkInited(SDKInitInfo sdkInitInfo, OnSDKListener mCallBack) {
		sdkOncreate();
		if (mCallBack == null) {
			Log.d(CLASS_NAME, "OnSDKListener is null");
			return;
		}
		this.sdkInitInfo = sdkInitInfo;
		mSdkListener = mCallBack;
		getPlatfromInfo(mCallBack);
	}

	private void getPlatfromInfo(OnSDKListener mCallBack) {
	}

	/**
	 * One listener instance is passed to every targetsdk call. A failure code of 0 throws on the
	 * caller's thread before anything is posted to the game.
	 */
	OnTargetsdkListener targetsdkListener = new OnTargetsdkListener() {

		@Override
		public void onLogoutSuccess() {
			isLogin = false;
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSdkListener.onLogout(0, "BaseMainRequest onLogoutSuccess\u56de\u8c03");
				}

			});

		}

		@Override
		public void onLogoutFail(String msg, final int RESULT_CODE) {
			// A zero code would read as success to the game, so it is refused; isLogin stays
			// unchanged on a logout failure.
			if (0 == RESULT_CODE) {
				throw new IllegalArgumentException("失败状态码不符合");
			}
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSdkListener.onLogout(RESULT_CODE, "BaseMainRequest onLogoutFail\u56de\u8c03");
				}

			});

		}

		@Override
		public void onLoginSuccess(final Result result) {

			// A null result reaches the game with code -23 on the calling thread; any other result
			// marks the login and reaches the game with 0 on the UI thread.
			if (null == result) {
				mSdkListener.onLogin("logincall is null", -23);
				return;
			}
			isLogin = true;
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSdkListener.onLogin(result, 0);
				}

			});
		}

		@Override
		public void onLoginFail(final String msg, final int RESULT_CODE) {
			if (0 == RESULT_CODE) {
				throw new IllegalArgumentException("失败状态码不符合");
			}
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSdkListener.onLogin(msg, RESULT_CODE);
				}

			});

		}

		@Override
		public void onInitSuccess() {
			isInit = true;
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSdkListener.onInit(0);
				}
			});

		}

		@Override
		public void onInitFail(String msg, final int RESULT_CODE) {
			// isInit is cleared before the code check, so even a rejected code of 0 leaves the SDK
			// uninitialized.
			isInit = false;
			if (0 == RESULT_CODE) {
				throw new IllegalArgumentException("失败状态码不符合");
			}
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSdkListener.onInit(RESULT_CODE);
				}
			});
			// Toasts, then after 3000 ms schedules a relaunch and ends the process, as restartGame
			// shows.
			restartGame("初始化失败，3秒后重启游戏...", 3000);
		}

		@Override
		public void onPaySuccess(String msg) {
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The msg argument is ignored; the game always gets the fixed success text
					// with code 0.
					mSdkListener.onPay("支付成功", 0);
				}

			});

		}

		@Override
		public void onPayFail(String msg, final int RESULT_CODE) {
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSdkListener.onPay("支付失败", RESULT_CODE);
				}

			});

		}

		@Override
		public void onExitSuccess() {

			// A successful exit also counts as logging out.
			isLogin = false;
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSdkListener.onExit(0);
				}
			});

		}

		@Override
		public void onExitFail(String msg, final int RESULT_CODE) {
			((Activity) mCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSdkListener.onExit(RESULT_CODE);
				}
			});

		}

	};

	@Override
	public void sdkLogin() {

		// Before init success, the game gets -21 synchronously on the calling thread, and the
		// platform is never asked.
		if (isInit == false) {
			mSdkListener.onLogin("登录失败", -21);
			return;
		}
		targetsdkLogin(targetsdkListener);
	}

	@Override
	public void sdkLogout() {
		// With no recorded login, -1 is reported at once without calling the platform.
		if (isLogin == false) {
			mSdkListener.onLogout(-1, "BaseMainRequest sdkLogout回调");
			return;
		}
		targetsdkLogout(targetsdkListener);
	}

	@Override
	public void sdkDestroy() {
		Log.d(CLASS_NAME, "进行sdkDestroy");

	}

	@Override
	public void sdkExit() {
		// A subclass returning true handles exit itself, and no confirmation dialog appears.
		if (isexitbyExitView()) {
			return;
		}
		// show() is called directly, so sdkExit must run on the UI thread with mCtx an Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
		builder.setMessage("大神，您是否确定退出？");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("是",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						targetsdkExit(targetsdkListener);
					}
				});
		// The positive button exits through targetsdkExit; this one reports -37 to the game.
		builder.setNegativeButton("否",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mSdkListener.onExit(-37);
					}
				});
		builder.create().show();

	}

	public abstract boolean isexitbyExitView();

	@Override
	public void onStart(Activity ctx) {

	}

	@Override
	public void onResume(Activity ctx) {
		// Through handlerToolFloat, the resumed Activity becomes mCtx for later callbacks and
		// dialogs.
		handlerToolFloat(ctx, true);
	}

	@Override
	public void onPause(Activity ctx) {
		handlerToolFloat(ctx, false);
	}

	@Override
	public void onStop(Activity ctx) {

	}

	@Override
	public void onActivityResult(Activity ctx, int requestCode, int resultCode,
			Intent data) {

	}

	@Override
	public void onNewIntent(Activity ctx, Intent intent) {

	}

	public void sdkOncreate() {

	}

	/**
	 * The base version only records ctx as mCtx; an override that skips super loses that update.
	 */
	public void handlerToolFloat(Activity ctx, boolean isShow) {
		mCtx = ctx;
	}

	/**
	 * Lets subclass flows that bypass targetsdkListener record a login, so sdkLogout then
	 * proceeds.
	 */
	public void setLogin(boolean b) {
		isLogin = b;
	}

	public abstract void targetSdkInit(OnTargetsdkListener targetsdkListener);

	public abstract void targetsdkLogin(OnTargetsdkListener targetsdkListener);

	public abstract void targetsdkLogout(OnTargetsdkListener targetsdkListener);

	public abstract void targetsdkExit(OnTargetsdkListener targetsdkListener);

	@Override
	public void setcurrentmCtx(Activity ctx) {
		mCtx = ctx;
	}

	public void afterLoginSuccess() {

	}

	public boolean isLandScape() {
		return isLandScape;
	}

	public OnSDKListener getmSdkListener() {
		return mSdkListener;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public OnTargetsdkListener getTargetsdkListener() {
		return targetsdkListener;
	}

	public void restartGame(String toastStr) {
		restartGame(toastStr, 1500);
	}

	public void restartGame(final String toastStr, int time) {
		// A time of 0 falls back to 1500 ms.
		time = time == 0 ? 1500 : time;
		((Activity) mCtx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mCtx, toastStr, Toast.LENGTH_SHORT).show();
			}
		});

		// After the delay, schedule a relaunch of the app one second later and kill the process
		Handler handler = new Handler();
		// new Handler() binds to the calling thread's Looper, so restartGame needs a thread with
		// one; the toast is posted separately to the UI thread.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent mStartActivity = mCtx
						.getPackageManager()
						.getLaunchIntentForPackage(mCtx.getPackageName());
				// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code
				// and intent, so repeated restarts keep only the latest alarm.
				int mPendingIntentId = 123456;
				PendingIntent mPendingIntent = PendingIntent.getActivity(mCtx,
						mPendingIntentId, mStartActivity,
						PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) mCtx
						.getSystemService(Context.ALARM_SERVICE);
				// RTC fires by wall-clock time one second from now, after System.exit(0) has ended
				// this process, so the launch intent starts a fresh one.
				mgr.set(AlarmManager.RTC,
						System.currentTimeMillis() + 1000, mPendingIntent);
				System.exit(0);

			}

		}, time);
	}

	public SDKInitInfo getSdkInitInfo() {
		return sdkInitInfo;
	}

	/**
	 * Reads an int field by reflection; getInt(null) works only for a static field. Each caught
	 * failure is printed, and the result stays 0.
	 */
	public int getTargetPlatformId() {
		Class<?> platformUtils;
		int platfromId = 0;
		try {
			platformUtils = Class
					.forName("com.xxwan.sdkall.PlatfromUtils");

			Field field = platformUtils.getField("platfromId");
			platfromId = field.getInt(null);

		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return platfromId;
	}

}
