/*
 * Records the application's package name as its push registration and logs it. No server is
 * contacted.
 */
package com.belbetra.cm.util.ucenter;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.log.CldLog;

/**
 * 小米推送注册。推送服务不在本机提供：init只记下注册的应用包名，不连接服务器。
 */
public class CldMiPushAPI {

    private static final String TAG = "CldMiPushAPI";

    private static String registeredPackage;

    public static void init() {
        // Without an app context it returns at once, so registeredPackage keeps its earlier value,
        // or null if init has never succeeded.
        if (CldNaviCtx.getAppContext() == null) {
            return;
        }
        registeredPackage = CldNaviCtx.getAppContext().getPackageName();
        CldLog.i(TAG, "push init: " + registeredPackage);
    }
}
