/*
 * Measures the time from starting a search to the first result click, using elapsedRealtime;
 * startSearchInit arms the first-click flag, and either statisticSearchInit or the first
 * isFirstClickPOI call disarms it.
 */
package com.belbetra.cm.misc.statistics;

import android.os.SystemClock;

/**
 * 搜索耗时统计：从发起搜索到第一次点击结果的时间。
 */
public class CldStatisticUtils {

    private static long searchStartTime = 0;

    private static boolean firstClickPOI = false;

    /** 搜索页恢复时重置：之后的点击不再算作搜索后的第一次点击 */
    public static void statisticSearchInit() {
        firstClickPOI = false;
    }

    /** 发起搜索时记下时间 */
    public static void startSearchInit() {
        searchStartTime = SystemClock.elapsedRealtime();
        firstClickPOI = true;
    }

    /** 是否为本次搜索后的第一次点击（只返回一次true） */
    public static boolean isFirstClickPOI() {
        boolean first = firstClickPOI;
        firstClickPOI = false;
        return first;
    }

    /** 自发起搜索起的毫秒数 */
    public static Long getSearchResultTime() {
        // Before any startSearchInit the start time is 0, so this returns the time since boot.
        return SystemClock.elapsedRealtime() - searchStartTime;
    }
}
