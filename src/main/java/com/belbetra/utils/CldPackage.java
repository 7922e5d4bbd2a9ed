/*
 * Reads the installed app's version code through the package manager of the app context held by
 * CldNaviCtx.
 */
package com.belbetra.utils;

import android.content.Context;

import com.belbetra.cm.frame.CldNaviCtx;

/**
 * 应用包信息。
 */
public class CldPackage {

    /** 已安装应用的版本号；取不到时为0 */
    public static int getAppVersionCode() {
        Context ctx = CldNaviCtx.getAppContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
