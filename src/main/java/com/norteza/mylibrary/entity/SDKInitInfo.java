/*
 * Stores app id, version and context for SDK setup; setting the context starts an OAID lookup
 * through MiitHelper, whose callback publishes the value to XXwanAppService.OAID and caches it in
 * shared preferences.
 */
package com.norteza.mylibrary.entity;

import android.content.Context;
import android.util.Log;

import com.norteza.mylibrary.MiitHelper;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.XXwanSDKManager;
import com.norteza.mylibrary.util.SharedPreferencesUtils;

public class SDKInitInfo {

    /**
     * Log tag taken from XXwanSDKManager's simple name, not from this class.
     */
    private static final String CLASS_NAME = XXwanSDKManager.class.getSimpleName();
    private String appId;
    private String version;
    private Context mCtx;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Context getmCtx() {
        return mCtx;
    }

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
        // mCtx is assigned before initOaid because the callback reads it to open shared
        // preferences.
        initData();
        initOaid(mCtx);
    }

    public void initData() {
    }

    /**
     * 初始化OAID
     *
     * @param applicationContext
     */
    public void initOaid(Context applicationContext) {
        MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
        miitHelper.getDeviceIds(applicationContext);
    }


    /**
     * Field initializer, so the callback exists before any setmCtx call hands it to MiitHelper.
     */
    MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String oaid) {
            Log.e("++++++ids: ", oaid);
            Log.d(CLASS_NAME, "获取的oaid值：" + oaid);
            XXwanAppService.OAID = oaid;
            String oaid_store = SharedPreferencesUtils.getInstance(mCtx).getString("oaid", "");
            // Writes when nothing is stored yet, or when a non-empty value differs from the stored
            // one; with x stored, an empty new value keeps x while y replaces it.
            if (oaid_store.length() == 0 || (!oaid_store.equals(oaid) && oaid.length() != 0)) {
                SharedPreferencesUtils.getInstance(mCtx).putString("oaid", oaid);
            }
        }
    };
}
