/*
 * Lazily created singleton for navigation statistics; the emulated navigation event is recorded as
 * a log line carrying the route UID.
 */
package com.belbetra.kclan.statistics;

import com.belbetra.log.CldLog;

/**
 * K云统计（单例）：记录导航相关的统计事件
 */
public class CldStatistics {

    private static CldStatistics instance;

    private CldStatistics() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized CldStatistics getInstanc() {
        if (instance == null) {
            instance = new CldStatistics();
        }
        return instance;
    }

    /**
     * 模拟导航事件
     *
     * @param routeUid 在线路线UID
     */
    public void EmulateNavi(String routeUid) {
        CldLog.i("statistics", "EmulateNavi uid=" + routeUid);
    }
}
