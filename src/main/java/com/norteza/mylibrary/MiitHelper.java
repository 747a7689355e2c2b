/*
 * Asks the device-identifier library for the OAID and reports it through an AppIdsUpdater
 * callback. getDeviceIds starts the lookup with this object as the listener, and the library later
 * calls OnSupport. OnSupport hands the callback a string in every case.
 */
package com.norteza.mylibrary;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟(MSA)的设备标识服务获取 OAID
 */
public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        // Results arrive asynchronously in OnSupport, not as a return value.
        MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = "";
        // An unsupported device, a missing supplier or a null OAID all leave the value empty, so
        // the callback never receives null.
        if (isSupport && supplier != null && supplier.getOAID() != null) {
            oaid = supplier.getOAID();
        }
        // With no callback registered, the result is dropped.
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
