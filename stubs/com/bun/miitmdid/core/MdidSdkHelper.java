// Stand-in for the MSA device-identifier SDK's MdidSdkHelper: the device service can't be had here,
// so it reports a device without it (no OAID).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return -1;
    }
}
