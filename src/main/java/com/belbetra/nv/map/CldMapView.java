package com.belbetra.nv.map;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;

import hmi.packages.HPMapWarper;

/**
 * 地图视图：把引擎地图画面刷新到屏幕，导航中刷新引导信息。
 * 创建即登记为CldMapUpdater的地图视图。
 */
public class CldMapView {

    public CldMapView() {
        CldMapUpdater.setMapView(this);
        CldMapApi.isMapViewLoaded = true;
    }

    /**
     * 刷新地图画面
     */
    public void update(boolean bRefresh) {
        HPMapWarper warper = CldNvBaseEnv.getHpSysEnv().getMapView().getMapWarper();
        if (warper != null) {
            warper.update(bRefresh);
        }
    }

    /**
     * 导航中位置变化：更新引导信息并刷新地图
     */
    public void postNeedRenewGuide() {
        CldGuide.updateLocationOrNavigation();
        update(true);
    }
}
