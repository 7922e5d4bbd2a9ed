/*
 * Draws the engine map through its warper, then this view's custom marks and hot spots on main
 * view 0. Construction registers the instance with CldMapUpdater and marks the map view as loaded.
 * postNeedRenewGuide updates guidance before it redraws, so the new frame shows the new guide
 * state.
 */
package com.belbetra.nv.map;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;

import hmi.packages.HPMapWarper;

/**
 * 地图视图：把引擎地图画面刷新到屏幕，导航中刷新引导信息。
 * 创建即登记为CldMapUpdater的地图视图；每次刷新按地图当前位置排布并绘制本视图的标注与热点。
 */
public class CldMapView {

    /** 本视图的热点与自定义标注（绘制后用于点击命中） */
    private final CldHotSpotManager hotSpotManager = new CldHotSpotManager();
    private final CldCustomMarkManager customMarkManager = new CldCustomMarkManager();

    public CldMapView() {
        CldMapUpdater.setMapView(this);
        CldMapApi.isMapViewLoaded = true;
    }

    /**
     * 刷新地图画面
     */
    public void update(boolean bRefresh) {
        HPMapWarper warper = CldNvBaseEnv.getHpSysEnv().getMapView().getMapWarper();
        // A missing warper skips the engine redraw, but the marks and hot spots are still drawn.
        if (warper != null) {
            warper.update(bRefresh);
        }
        // 主视图（0）上先画自定义标注，热点在上层
        customMarkManager.drawCustomMark(0);
        hotSpotManager.drawHotSpot(0);
    }

    public CldHotSpotManager getCldHotSpotManager() {
        return hotSpotManager;
    }

    public CldCustomMarkManager getCldCustomMarkManager() {
        return customMarkManager;
    }

    /**
     * 导航中位置变化：更新引导信息并刷新地图
     */
    public void postNeedRenewGuide() {
        // Guidance is updated first so that the redraw after it reflects the change.
        CldGuide.updateLocationOrNavigation();
        update(true);
    }
}
