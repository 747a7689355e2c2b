/*
 * Connects a Cocos2d-x JavaScript game to a third-party account and payment SDK manager: it starts
 * the manager, passes activity lifecycle events to it, and reports login and payment outcomes back
 * to script. Calls from script arrive as strings whose fields are joined by SEG. Replies go out
 * through Cocos2dxJavascriptJavaBridge.evalString on the GL thread, while SDK calls run on the UI
 * thread. Startup runs initActivity, then checkForInit, which may start the manager, defer a
 * runtime-permission request until script calls onInit, or request permissions at once. The static
 * flags choose among these paths, and sdkInited, needRequestPerm and permissionRequested record
 * how far startup got.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.norteza.mylibrary.IXXwanSdkAllManager;
import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.entity.QmPayResult;
import com.norteza.mylibrary.entity.SDKInitInfo;
import com.norteza.mylibrary.listener.OnSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class XYSdk extends SDKClass{
    private static String TAG = "SDK";
    /**
     * Field separator in both directions: login replies are joined with it, and pay and report
     * requests are split on it. It holds no regex metacharacters, so String.split treats it
     * literally.
     */
    private static String SEG = "~v~";
    /**
     * Checked in onRequestPermissionsResult; results carrying any other code are only passed on to
     * the superclass.
     */
    private final int PERMISSION_REQUESTCODE = 100;
    private boolean reLoginByLogout = false;
    /**
     * Set by checkForInit when permissions are missing and SdkPrivacyFirst defers the request;
     * onInit then asks for them.
     */
    private boolean needRequestPerm = false;
    /**
     * Ask-once guard: requestPermissions sets it before asking, and nothing clears it.
     */
    private boolean permissionRequested = false;

    private Logger logger = Logger.getLogger(getClass().getName());

    private IXXwanSdkAllManager sdk;
    private OnSDKListener sdkListener;
    /**
     * Becomes true only on a successful init callback; onLogin calls sdkLogin directly only while
     * it is set, and otherwise starts init again.
     */
    private boolean sdkInited = false;

    public static boolean RestartAfterRP = false;
    public static boolean InitInCreate = false;
    public static boolean InitAllInSDK = false;
    private static boolean CheckBeforeInit = true;
    public static boolean SdkPayBlur = true;
	public static boolean SdkPrivacyFirst = true;
    public static boolean SdkRequestPermissions = false;
    List<String> denyPermissions = new ArrayList();
    String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Per-install identifier, persisted in shared preferences by initActivity.
     */
    public static String uuid = "";
    /**
     * Empty until a successful login stores field a; onPay refuses to proceed while it is empty.
     */
    private String sdkUID = "";
    private boolean keyBackEnable = false;

    /**
     * Builds the single callback object passed to sdk.sdkInit; it is created once, only when sdk
     * exists, and reused by every later sdkInit call.
     */
    private void addListener() {
        if (sdk != null && sdkListener == null) {
            sdkListener = new OnSDKListener() {
                public void onInit(int code) {
                    // With CheckBeforeInit set, initOthers runs here only under InitInCreate,
                    // because otherwise gameApiInit already calls it during startup or after the
                    // permission result; without CheckBeforeInit, the permission check runs only
                    // after a successful init.
                    if (code == 0) {
                        sdkInited = true;
                        if (CheckBeforeInit) {
                            if (InitInCreate) {
                                initOthers();
                            }
                        } else {
                            checkForInit();
                        }
                    } else {
                        Toast.makeText(getContext(), "SDK初始化失败", Toast.LENGTH_SHORT).show();
                    }
                }

                public void onLogin(Object loginObj, int code) {
                    if (code == 0) {
                        Result result = (Result) loginObj;
                        String loginData = result.getData();
                        // A JSON parse failure or a missing key throws JSONException, which is
                        // only printed, so script gets no login callback in that case.
                        try {
                            JSONObject loginJson = new JSONObject(loginData);
                            String a = loginJson.get("a").toString();
                            String c = loginJson.get("c").toString();
                            String d = loginJson.get("d").toString();
                            logger.info("登录回调参数" + a + "," + c + "," + d);

                            // Example: a=1001, c=x, d=y gives 1001~v~x~v~y.
                            String loginInfo = a + SEG + c + SEG + d;

                            sdkUID = a;
                            reLoginByLogout = false;
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // escape for the single-quoted JS string literal
                                    Cocos2dxJavascriptJavaBridge.evalString("SdkLoginCallback('"
                                            + loginInfo.replace("\\", "\\\\").replace("'", "\\'") + "')");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(getContext(), "登录失败", Toast.LENGTH_SHORT).show();
                    }
                }

                public void onLogout(int code, String msg) {
                }

                public void onPay(Object payObj, int code) {
                    QmPayResult payResult = (QmPayResult) payObj;
                    logger.info("支付结果=" + payResult.toString());

                    // Only a failure with SdkPayBlur off reports an error; with it on, failed
                    // payments also reach script as finish, so script cannot tell the two apart.
                    if (code != 0 && !SdkPayBlur) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("SdkPayCallback('error:支付失败')");
                            }
                        });
                    } else {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                                Cocos2dxJavascriptJavaBridge.evalString("SdkPayCallback('finish:支付成功')");
                            }
                        });
                    }


                }

                public void onRegister(Object data, int code) {
                }

                public void onExit(int code) {
                }
            };
        }
    }

    private void checkForInit() {
        // Runtime permission requests exist from API 23; below that no request is made and startup
        // continues.
        boolean needCheckPermission = Build.VERSION.SDK_INT >= 23;
        // True when at least one entry of perms is not yet granted.
        boolean missingPermission = XYUtil.checkPermissions(getContext(), perms);
        this.needRequestPerm = false;

        // Example: with READ_PHONE_STATE denied on API 30 and SdkPrivacyFirst on, nothing is asked
        // here; the request waits for onInit.
        if (missingPermission && needCheckPermission) {
            if (SdkPrivacyFirst) {
                this.needRequestPerm = true;
            } else {
                requestPermissions();
            }
        } else if (CheckBeforeInit) {
            gameApiInit();
        } else {
            initOthers();
        }
    }

    /**
     * With InitInCreate the SDK manager is started here; otherwise, under CheckBeforeInit, only
     * the other services start.
     */
    private void gameApiInit() {
        if (InitInCreate) {
            sdkInit();
        } else if (CheckBeforeInit) {
            initOthers();
        }
    }

    static String getDeviceInfo(Activity activity) {
        return "";
    }

    /**
     * Starts the ad and analytics helpers and push registration, only when InitAllInSDK is set.
     */
    private void initOthers() {
        if (InitAllInSDK) {
            XYAd.getInstance().init(getActivity());
            XYAnls.getInstance().init(getActivity());
            XYBridge.pushRegister("false");
        }
    }

    /**
     * Reassigns sdk from getInstance before use, attaches the shared listener and starts init; the
     * outcome arrives in the listener's onInit.
     */
    private void sdkInit() {
        sdk = IXXwanSdkAllManager.getInstance();
        addListener();
        SDKInitInfo initInfo = new SDKInitInfo();
        initInfo.setmCtx(getContext());
        sdk.sdkInit(initInfo, sdkListener);
    }

    private void showSideShow() {
        if (sdk != null) {
        }

    }

    public XYSdk() {
    }


    public void onKeyBack() {

        if (sdk == null) {
            return;
        }
        if (keyBackEnable) {
        } else {
        }
    }

    /**
     * Each lifecycle hook below forwards to the SDK manager first, when one exists, and then to
     * SDKClass.
     */
    public void onStop() {
        if (sdk != null) {
            sdk.onStop(getActivity());
        }

        super.onStop();
    }

    public void onStart() {
        if (sdk != null) {
            sdk.onStart(getActivity());
        }

        super.onStart();
    }

    public void onDestroy() {
        if (sdk != null) {
            sdk.sdkDestroy();
        }
        super.onDestroy();
    }

    public void onPause() {
        if (sdk != null) {
            sdk.onPause(getActivity());
        }

        super.onPause();
    }

    public void onResume() {
        if (sdk != null) {
            sdk.onResume(getActivity());
        }

        super.onResume();
    }

    public void onNewIntent(Intent intent) {
        if (sdk != null) {
            sdk.onNewIntent(getActivity(), intent);
        }

        super.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdk != null) {
            sdk.onActivityResult(getActivity(), requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * With InitInCreate set, startup starts the SDK itself, so this only makes a permission request
     * that startup deferred; the permission result then starts the SDK.
     */
    public void onInit(String developerId) {
        // Runs only when sdk exists and either the manager was not started at startup or a
        // deferred permission request is still pending.
        if (sdk != null && (!InitInCreate || needRequestPerm && !permissionRequested)) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    // Only developerId "1" with SdkPrivacyFirst takes the deferred-request path;
                    // any other value, or no pending request, starts the SDK manager directly.
                    if (developerId.equalsIgnoreCase("1") && needRequestPerm && !permissionRequested && SdkPrivacyFirst) {
                        requestPermissions();
                    } else {
                        sdkInit();
                    }
                }
            });
        }
    }

    public void onAgreement(final String callback) {
        if (sdk == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    public void onLogin(final String callback) {

        if (sdk == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                // If init has not succeeded yet, or sdkLogin throws IllegalStateException, the
                // manager is initialised instead of logging in.
                if (sdkInited) {
                    try {

                        sdk.sdkLogin();
                        return;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                sdkInit();
            }
        });
    }

    public void onLogout(final String callback) {
        if (sdk == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                sdk.sdkLogout();
            }
        });
    }

    public void onExit(String callback) {
        if (sdk != null) {
        }

    }

    public void onPay(String orderInfo) {
        if (sdk == null) {
            return;
        }

        // Payment needs a completed login; before one, script gets an error callback at once and
        // nothing reaches the SDK.
        if (sdkUID.length() == 0) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    Cocos2dxJavascriptJavaBridge.evalString("SdkPayCallback('error:通道未开放')");
                }
            });
            return;
        }

        // orderInfo needs 14 SEG-separated fields. String.split drops trailing empty fields, so an
        // empty gameName shortens the array and the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String[] tmpStr = orderInfo.split(SEG);
        String orderId = tmpStr[0];
        String productId = tmpStr[1];
        String money = tmpStr[2];
        String productName = tmpStr[3];
        String pUserName = tmpStr[4];
        String pUserId = tmpStr[5];
        String pUserBalance = tmpStr[6];
        String pServerId = tmpStr[7];
        String pServerName = tmpStr[8];
        String ext = tmpStr[9];
        String cooId = tmpStr[10];
        String vip = tmpStr[11];
        String notifyUrl = tmpStr[12];
        String gameName = tmpStr[13];
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                // Only six of the parsed fields are passed to sdkPay.
                sdk.sdkPay(pUserName, money, orderId, pUserId, pUserBalance, pServerId);
            }
        });
    }

    public void onReport(String pReportInfo) {
        if (sdk == null) {
            return;
        }
        try {
            // Needs 11 SEG-separated fields; a short array or a non-numeric first field throws,
            // and the catch below drops the report silently.
            String[] tmpStr = pReportInfo.split(SEG);

            int dataType = Integer.valueOf(tmpStr[0]);
            String userName = tmpStr[1];
            String userId = tmpStr[2];
            String userBalance = tmpStr[3];
            String pServerId = tmpStr[4];
            String pServerName = tmpStr[5];
            String userLevel = tmpStr[6];
            String dataExt = tmpStr[7];
            String cooId = tmpStr[8];
            String pMoney = tmpStr[9];
            String gameName = tmpStr[10];

            // Only types 1 and 6 are forwarded; the last argument is 0 for type 1 and 1 for type
            // 6. Example: a report starting "6~v~" calls setGameInfo with 1.
            if (dataType == 1 || dataType == 6) {
                sdk.setGameInfo("1", pServerId, userName, userBalance, dataType == 1 ? 0 : 1);
            }

        } catch (Exception e) {
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onRestart() {
        super.onRestart();
    }


    public void initActivity(Activity main, Context context) {
        super.initActivity(main, context);
        // Fetched here so the null guards in the hooks and in onInit pass before init has run.
        sdk = IXXwanSdkAllManager.getInstance();

        uuid = XYUtil.getSharedPreference(context, "UUID");
        // An empty stored value means no UUID yet, so a new one is generated once and saved for
        // later launches.
        if (uuid.length() == 0) {
            uuid = XYUtil.generateUUID();
            XYUtil.saveSharedPreference(context, "UUID", uuid);
        }
        // With CheckBeforeInit, permissions are checked before anything starts; otherwise
        // gameApiInit runs directly.
        if (CheckBeforeInit) {

            checkForInit();
        } else {

            if (sdk != null) {
                gameApiInit();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cleared for each result so it lists only permissions denied in this response.
        denyPermissions.clear();
        if (requestCode == PERMISSION_REQUESTCODE && grantResults.length > 0) {

            for (int i = 0; i < grantResults.length; ++i) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(permissions[i]);
                }
            }

            // A re-request happens only if permissionRequested is still false; requestPermissions
            // sets it before asking, so a result from its own request never loops back here.
            if (!denyPermissions.isEmpty() && !permissionRequested) {
                requestPermissions();
            } else if (CheckBeforeInit) {
                // When startup deferred the request under SdkPrivacyFirst without InitInCreate,
                // the manager has not been started yet, so it starts here, whether or not
                // permissions were denied; gameApiInit then starts the other services.
                if (!InitInCreate && SdkPrivacyFirst && !sdkInited) {
                    sdkInit();
                }
                gameApiInit();
            } else {
                initOthers();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With RestartAfterRP set, the process restarts after every permission result, including
        // those with other request codes.
        if (RestartAfterRP) {
            XYUtil.restartGame();
        }
    }

    public void requestPermissions() {
        // At most one request per instance, even when the request below is skipped.
        if (permissionRequested) {
            return;
        }
        permissionRequested = true;

        // The activity asks only when no manager exists or SdkRequestPermissions is off; otherwise
        // nothing is requested here.
        if (sdk == null || !SdkRequestPermissions) {
            getActivity().requestPermissions(perms, PERMISSION_REQUESTCODE);
        }

    }
}
