/*
 * Caches the current route's per-segment lengths and the latest remaining distance from the
 * guidance API, as input for a traffic bar. refreshRPRoadTmcStateItemCache rebuilds the cache and
 * then refreshes the remaining distance, so both reflect the same route.
 */
package com.belbetra.cm.ui.navi.util;

import java.util.ArrayList;
import java.util.List;

import cnv.hf.widgets.HFModeWidget;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPGuidanceAPI;

/**
 * 导航界面的路况条：剩余路线按路段的路况，随导航刷新
 */
public class CldTrafficLight {

    protected HFModeWidget modeWidget;
    /** 路线各段的路况缓存（每项为该段长度，米） */
    protected final List<Integer> rpRoadTmcStateItems = new ArrayList<Integer>();
    /** 最近一次刷新时的剩余距离 */
    protected int remDistance = -1;

    public CldTrafficLight(HFModeWidget modeWidget) {
        this.modeWidget = modeWidget;
    }

    /**
     * 重新取路线各段（路线变化后调用）
     */
    public void refreshRPRoadTmcStateItemCache() {
        HPGuidanceAPI api = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        // Locking the list keeps readers from seeing it half-built. A segment whose fetch returns
        // nonzero is skipped, so the list can be shorter than count.
        synchronized (rpRoadTmcStateItems) {
            rpRoadTmcStateItems.clear();
            int count = api.getRouteDetailCount();
            for (int i = 0; i < count; i++) {
                HPGuidanceAPI.HPGDRDInfo info = new HPGuidanceAPI.HPGDRDInfo();
                if (api.getRouteDetailItem(i, info) == 0) {
                    rpRoadTmcStateItems.add(info.getLength());
                }
            }
        }
        forceRefreshTraffic();
    }

    /**
     * 立即按当前位置刷新路况条
     */
    public void forceRefreshTraffic() {
        HPGuidanceAPI.HPGDInfo info = new HPGuidanceAPI.HPGDInfo();
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getGDInfo(info);
        // Replaces the initial -1 with the engine's current remaining distance.
        remDistance = info.lRemDistance;
    }
}
