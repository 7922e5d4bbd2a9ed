/*
 * At startup init stores the context and, when a non-empty logtrace.cr exists in the app log
 * directory, logs its path and size; the file is neither read nor removed.
 */
package com.belbetra.cm.util;

import java.io.File;

import android.content.Context;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.log.CldLog;

/**
 * 崩溃上报：启动时查看上次运行留下的崩溃跟踪文件(logtrace.cr)。
 * 上报服务器不在本机提供，跟踪文件留在日志目录里。
 */
public class CldCrashReport {

    private static final String TAG = "CldCrashReport";

    private Context context;

    public void init(Context ctx) {
        context = ctx;
        File trace = new File(CldNaviCtx.getAppLogFilePath(), "logtrace.cr");
        if (trace.exists() && trace.length() > 0) {
            CldLog.i(TAG, "crash trace pending: " + trace.getAbsolutePath() + " (" + trace.length() + " bytes)");
        }
    }
}
