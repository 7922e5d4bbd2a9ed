package com.belbetra.nv.guide.guider;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;

import hmi.packages.HPGuidanceAPI;

/**
 * 一次已启动的导航（真实或模拟）及其回调
 */
public class CldGuider {

    private final CldGuiderType type;
    private final CldGuiderLaunchListener listener;

    public CldGuider(CldGuiderType type, CldGuiderLaunchListener listener) {
        this.type = type;
        this.listener = listener;
    }

    /** 最近一次取得的引导信息 */
    private HPGuidanceAPI.HPGDInfo gdInfo = null;

    /**
     * 最近一次的引导信息（总距离、剩余距离与时间），还没有时先取一次
     */
    public HPGuidanceAPI.HPGDInfo getNavigationInfomation() {
        if (gdInfo == null) {
            return requestNewGuideInfomation();
        }
        return gdInfo;
    }

    /**
     * 按最新定位刷新导航后重新取引导信息
     */
    public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
        CldGuide.updateLocationOrNavigation();
        HPGuidanceAPI.HPGDInfo info = new HPGuidanceAPI.HPGDInfo();
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getGDInfo(info);
        gdInfo = info;
        return info;
    }
}
