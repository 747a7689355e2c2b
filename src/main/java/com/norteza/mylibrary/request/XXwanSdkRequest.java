/*
 * Adapts BaseMainRequest to an XXwanSDKManager whose screens reply through mHandler. Message 1
 * carries a login Result, message 3 a finished payment, and message 5 asks for a toast that guest
 * mode can't pay. sdkInited stores the game listener, reports init success at once and records
 * device identifiers on XXwanAppService. Logout and exit succeed immediately through the base
 * listener. sdkDestroy confirms, then runs a logout task and stops analytics, while youngCancel
 * shows a blocking notice that exits the app.
 */
package com.norteza.mylibrary.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.kwai.monitor.log.TurboAgent;
import com.norteza.mylibrary.MyApplication;
import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.XXwanSDKManager;
import com.norteza.mylibrary.asyncTask.LogoutAsyncTask;
import com.norteza.mylibrary.entity.PayRequest;
import com.norteza.mylibrary.entity.SDKInitInfo;
import com.norteza.mylibrary.listener.OnSDKListener;
import com.norteza.mylibrary.listener.OnTargetsdkListener;
import com.norteza.mylibrary.util.MobileInfoUtil;
import com.norteza.mylibrary.util.SharedPreferencesUtils;
import com.reyun.tracking.sdk.Tracking;

/**
 * The screens tell the game of login and pay results themselves and mark a login here with
 * setLogin(true); neither goes through targetsdkListener.
 */
public class XXwanSdkRequest extends BaseMainRequest {

	public int isEnableShareGame;
	/**
	 * The constructor's context, kept apart from mCtx, which onResume, onPause and setcurrentmCtx
	 * may replace; the screens and handler toasts use this one.
	 */
	private Context mContext;
	/**
	 * Set when a pay screen opens, cleared on message 3.
	 */
	private boolean isPay;
	private String serverId;

	public XXwanSdkRequest(Context ctx) {
		super(ctx);
		mContext = ctx;
		// ctx is cast to Activity, so this class must be built with an Activity.
		xxwanSdkManager = XXwanSDKManager.getInstance((Activity) ctx);
	}

	/**
	 * Bound to the Looper of the thread that constructs this object; screen replies are handled
	 * there.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:

				// A message 1 without a Result is ignored, so neither the game nor isLogin learns
				// of it.
				if (msg.obj != null) {

					Result result = (Result) msg.obj;
					Toast.makeText(mContext, result.getDesc(),
							Toast.LENGTH_SHORT).show();

					mSdkListener.onLogin(result, 0);
					setLogin(true);
				}
				break;

			case 3:
				// No result code is read; every message 3 reaches the game as success with code 0.
				isPay = false;
				mSdkListener.onPay("支付成功", 0);
				break;
			case 5:
				// Toast only; the game receives no onPay call for this case.
				if (msg.obj != null) {
					Toast.makeText(mContext, "游客模式不允许充值！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}

	};
	private XXwanSDKManager xxwanSdkManager;

	@Override
	public void sdkDestroy() {
		((Activity) mCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mCtx, AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle("温馨提示");
				builder.setMessage("大神，您是否确定退出？");
				// Here the positive button cancels and the negative one quits; both get equal
				// weight below.
				builder.setPositiveButton("否",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("是",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Passes the name saved in SharedPreferences, defaulting to an
								// empty string.
								new LogoutAsyncTask((Activity) mCtx)
										.execute(SharedPreferencesUtils
												.getInstance(mCtx).getString(
														"name", ""));
								// Only sdkInited fetches the manager again, so it must run before
								// any later pay, login or setGameInfo call on this instance.
								xxwanSdkManager = null;

								// Each analytics shutdown runs only when its keys are set on
								// XXwanAppService.
								if (XXwanAppService.ksappid != null
										&& XXwanAppService.ksappname != null) {
									TurboAgent.onPagePause((Activity) mContext);
								}

								if (XXwanAppService.trackingioappkey != null) {
									Tracking.exitSdk();
								}

							}
						});

				final AlertDialog dialog = builder.create();
				dialog.show();
				Button btn_ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				Button btn_cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				// getButton gives buttons only after show(), so this must follow it. Both buttons
				// share one LayoutParams with weight 10, so they split the row evenly.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_ok.getLayoutParams();
				layoutParams.weight = 10;
				btn_ok.setLayoutParams(layoutParams);
				btn_cancel.setLayoutParams(layoutParams);
			}
		});

		super.sdkDestroy();
	}

	@Override
	public void sdkInited(SDKInitInfo sdkInitInfo, OnSDKListener mCallBack) {
		// Replaces the base flow: sdkOncreate is not called, mCallBack is stored without a check,
		// and init success is reported right away, which sets isInit so sdkLogin can proceed.
		this.sdkInitInfo = sdkInitInfo;
		mSdkListener = mCallBack;

		xxwanSdkManager = XXwanSDKManager.getInstance((Activity) mCtx);
		getTargetsdkListener().onInitSuccess();
		XXwanAppService.ANDROIDID = MobileInfoUtil.getAndroidId(mContext);
		XXwanAppService.IMEI = MobileInfoUtil.getIMEI(mContext);
		XXwanAppService.MAC = MobileInfoUtil.getMac(mContext);
		Log.d("XXwanSdkRequest", "imei 初始化 : " +XXwanAppService.IMEI );
	}

	@Override
	public void sdkPay(PayRequest payRequest) {
		// The result arrives as message 3 on mHandler, not through targetsdkListener.
		isPay = true;
		xxwanSdkManager.showPayView(payRequest, mContext, mHandler, 3);

	}

	@Override
	public void setGameInfo(String serverId, String serverName,
			String roleName, String roleId, int level) {

		xxwanSdkManager.setGameInfo(serverId, serverName, roleName, roleId,
				level);
	}

	@Override
	public void targetSdkInit(OnTargetsdkListener targetsdkListener) {

	}

	@Override
	public void targetsdkLogin(OnTargetsdkListener targetsdkListener) {
		// The listener argument goes unused; the result comes back as message 1 on mHandler.
		xxwanSdkManager.showLoginView(mContext, mHandler, 1);
	}

	@Override
	public void targetsdkLogout(OnTargetsdkListener targetsdkListener) {
		// No platform call is needed: the base listener clears isLogin and reports 0.
		targetsdkListener.onLogoutSuccess();
	}

	@Override
	public void targetsdkExit(OnTargetsdkListener targetsdkListener) {
		// The base listener clears isLogin and reports exit code 0.
		targetsdkListener.onExitSuccess();
	}

	@Override
	public boolean isexitbyExitView() {
		// False, so the base sdkExit always shows its confirmation dialog.
		return false;
	}

	public void sdkSwitchUser() {
		// Restarts the app after the default 1500 ms delay.
		restartGame("注销成功，正在重新启动游戏");
	}

	/**
	 * The dialog can't be cancelled, and its only button exits through MyApplication; mCtx must be
	 * an Activity.
	 */
	public void youngCancel(final String msg) {
		((Activity) mCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mCtx, AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle("温馨提示");
				builder.setMessage(msg);
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								MyApplication.getInstance().exit();

							}
						});
				AlertDialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.show();
			}
		});
	}

	public OnSDKListener getMlist() {
		return mSdkListener;
	}

}
