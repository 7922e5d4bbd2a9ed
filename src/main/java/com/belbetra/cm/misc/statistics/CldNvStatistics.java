/*
 * Counts statistics events in an in-memory map keyed by a composed string, and logs each key; init
 * stores the application and resets every count. Callers also share the public mbSearch flag and
 * the mRoute destination record through static fields.
 */
package com.belbetra.cm.misc.statistics;

import java.util.HashMap;
import java.util.Map;

import android.app.Application;

import com.belbetra.log.CldLog;

/**
 * 导航统计：事件按"事件|值"计数（统计服务器不在本机提供，计数只留在内存并写日志）。
 */
public class CldNvStatistics {

    private static final String TAG = "CldNvStatistics";

    /** 终点选择方式：搜索 */
    public static final int POISELTYPE_SEARCH = 1;

    /** 终点选择方式：地址（家/公司、常用地址） */
    public static final int POISELTYPE_ADDRESS = 2;

    /** 当前是否处于搜索流程（搜索页打开时为true） */
    public static boolean mbSearch = false;

    /** 本次路线的终点信息 */
    public static CldRouteStatistic mRoute = new CldRouteStatistic();

    private static Application application;

    private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();

    public static class CldRouteStatistic {
        /** 终点POI类别 */
        public int EndPOIType;
        /** 终点选择方式 POISELTYPE_* */
        public int EndSelType;
    }

    public static void init(Application app) {
        application = app;
        eventCounts.clear();
    }

    public static void onEvent(String eventId, String value) {
        // The key joins id and value with a pipe, so id nav with value start becomes nav|start.
        count(eventId + "|" + value);
    }

    /** 搜索结果POI操作：type 2详情 3地图 4去这里 5导航 */
    public static void POISearch(String poiId, int type) {
        count("POISearch|" + type);
        CldLog.d(TAG, "POISearch " + poiId + " type " + type);
    }

    /** 搜索类别统计：isClass为true表示按类别搜索 */
    public static void POISerachClass(boolean isClass) {
        count("POISerachClass|" + isClass);
    }

    /**
     * Synchronized so that concurrent events do not lose increments; a new key starts at 1 and
     * each repeat adds one, e.g. a second POISearch with type 4 raises POISearch|4 from 1 to 2.
     */
    private static synchronized void count(String key) {
        Integer n = eventCounts.get(key);
        eventCounts.put(key, n == null ? 1 : n + 1);
        CldLog.d(TAG, key);
    }
}
