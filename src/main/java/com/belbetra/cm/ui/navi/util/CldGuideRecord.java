/*
 * Lazily created singleton that keeps a record list and the user-set destination for the current
 * navigation; getInStance locks on the class, and clearRecord and setUserSetDest lock on the
 * instance.
 */
package com.belbetra.cm.ui.navi.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航记录（单例）：本次导航记下的引导信息，导航结束后清除。
 */
public class CldGuideRecord {

    private static CldGuideRecord instance;

    private final List<Object> records = new ArrayList<Object>();

    private CldGuideRecord() {
    }

    public static synchronized CldGuideRecord getInStance() {
        if (instance == null) {
            instance = new CldGuideRecord();
        }
        return instance;
    }

    /**
     * Empties only the record list; userSetDest keeps its value.
     */
    public synchronized void clearRecord() {
        records.clear();
    }

    /** 用户设置的目的地 */
    private hmi.packages.HPRoutePlanAPI.HPRPPosition userSetDest;

    public synchronized void setUserSetDest(hmi.packages.HPRoutePlanAPI.HPRPPosition dest) {
        userSetDest = dest;
    }
}
