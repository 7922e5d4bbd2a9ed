/*
 * Ends the app by logging, finishing every activity in the caller's task when given an Activity,
 * then killing the process.
 */
package com.belbetra.cm.ui.startup.util;

import android.app.Activity;
import android.content.Context;

import com.belbetra.log.CldLog;

/**
 * 启动/退出工具（cm.launch.util的调用者也用这一个）。
 */
public class CldStartUpUtil {

    /**
     * 退出应用：结束当前界面所在任务的所有界面，再结束进程。
     */
    public static void exitApp(Context context) {
        CldLog.i("CldStartUpUtil", "exitApp");
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        // This runs for any context, so a non-Activity caller still ends the process without
        // finishing screens first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
