/*
 * Singleton that builds a new RouteAttInfo from the engine's restriction list on each call. It
 * turns each entry's segment index, distance and restrict flag into a RouLimitObject.
 */
package com.belbetra.nv.hy.main;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;

import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

/**
 * 路线限行（单例）：当前路线沿途的货车限行。
 */
public class CldRouteLimit {

    private static CldRouteLimit instance;

    private CldRouteLimit() {
    }

    public static synchronized CldRouteLimit getIns() {
        if (instance == null) {
            instance = new CldRouteLimit();
        }
        return instance;
    }

    /**
     * 当前路线的限行属性，没有路线时为null
     */
    public RouteAttInfo getRouteAtt() {
        HPSysEnv env = CldNvBaseEnv.getHpSysEnv();
        // With no planned route this returns null rather than an empty RouteAttInfo, so callers
        // must check for null.
        if (!env.getRoutePlanAPI().hasRoute()) {
            return null;
        }
        HPGuidanceAPI guidance = env.getGuidanceAPI();
        List<RouLimitObject> list = new ArrayList<RouLimitObject>();
        int count = guidance.getRestrictCount();
        for (int i = 0; i < count; i++) {
            HPRoutePlanAPI.HPRPSuggestRestrictInfo info = new HPRoutePlanAPI.HPRPSuggestRestrictInfo();
            // Entries whose lookup returns a nonzero code are skipped, so the result can hold
            // fewer than count items.
            if (guidance.getRestrictInfo(i, info) != 0) {
                continue;
            }
            RouLimitObject o = new RouLimitObject();
            o.rdIndex = info.getSegIndex();
            o.distance = info.getDistance();
            // Any nonzero restrict flag counts as affecting the vehicle.
            o.isImpact = info.getRestrictFlag() != 0;
            list.add(o);
        }
        return new RouteAttInfo(list);
    }
}
