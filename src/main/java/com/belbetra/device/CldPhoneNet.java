/*
 * Reports network connectivity through the platform ConnectivityManager reached from the app
 * context. A missing context, service or active network all mean "not connected".
 */
package com.belbetra.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belbetra.cm.frame.CldNaviCtx;

/**
 * 网络状态。
 */
public class CldPhoneNet {

    /** 当前是否有可用网络连接 */
    public static boolean isNetConnected() {
        Context ctx = CldNaviCtx.getAppContext();
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case is
        // treated as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
