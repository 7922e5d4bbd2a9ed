/*
 * Keeps a static snapshot of the route detail items read from the guidance API, and decides
 * whether the highway info bar shows.
 */
package com.belbetra.cm.ui.navi.util;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPGuidanceAPI;

/**
 * 导航界面工具
 */
public class CldUiGuideUtil {

    /** 最近一次导航保存的路线详情 */
    private static final List<HPGuidanceAPI.HPGDRDInfo> rdBeanList = new ArrayList<HPGuidanceAPI.HPGDRDInfo>();

    /**
     * 保存本次导航的路线详情（每段长度与名称）
     */
    public static void saveRDBeanList() {
        HPGuidanceAPI api = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        // Clears and refills under the list's lock. Each item is a fresh HPGDRDInfo, kept only
        // when its fetch returns 0.
        synchronized (rdBeanList) {
            rdBeanList.clear();
            int count = api.getRouteDetailCount();
            for (int i = 0; i < count; i++) {
                HPGuidanceAPI.HPGDRDInfo info = new HPGuidanceAPI.HPGDRDInfo();
                if (api.getRouteDetailItem(i, info) == 0) {
                    rdBeanList.add(info);
                }
            }
        }
    }

    /**
     * 是否显示高速信息栏（在高速上行驶时）
     */
    public static boolean isShowHighCol(HPGuidanceAPI.HPGDInfo gdInfo) {
        // A null gdInfo gives false; otherwise the result is the location API's highway flag, not
        // any field of gdInfo.
        return gdInfo != null && CldNvBaseEnv.getHpSysEnv().getLocAPI().isHighWay();
    }
}
