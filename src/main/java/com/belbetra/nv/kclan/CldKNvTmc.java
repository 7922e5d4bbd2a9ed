/*
 * Lazily created singleton whose route event query returns a new empty array on each call, so
 * callers never receive null.
 */
package com.belbetra.nv.kclan;

import com.belbetra.kclan.ktmc.CldEventInfo;

/**
 * 路况事件（K云）：路线上影响货车的事件
 */
public class CldKNvTmc {

    private static CldKNvTmc instance = null;

    public static synchronized CldKNvTmc getInstance() {
        if (instance == null) {
            instance = new CldKNvTmc();
        }
        return instance;
    }

    /**
     * 当前路线上影响货车的路况事件（引擎没有路况数据时为空）
     */
    public CldEventInfo[] getBeHeavyRouteRcEvent() {
        return new CldEventInfo[0];
    }
}
