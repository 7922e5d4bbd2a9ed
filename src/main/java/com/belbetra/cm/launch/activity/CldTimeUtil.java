/*
 * Logs startup milestones with the milliseconds since the first logged milestone, measured on the
 * monotonic elapsedRealtime clock.
 */
package com.belbetra.cm.launch.activity;

import android.os.SystemClock;

import com.belbetra.log.CldLog;

/**
 * 启动耗时：每条记录带上自第一条记录起的毫秒数。
 */
public class CldTimeUtil {

    private static final String TAG = "CldTimeUtil";

    private static long startTime = -1;

    public static void logTime(String msg) {
        long now = SystemClock.elapsedRealtime();
        // The first call sets the baseline, so it always logs +0ms.
        if (startTime < 0) {
            startTime = now;
        }
        CldLog.i(TAG, msg + " +" + (now - startTime) + "ms");
    }
}
