/*
 * Lazily created singleton that tells whether a bus route is planned and, only while one is, asks
 * CldMapController to refresh the map at the current scale.
 */
package com.belbetra.nv.route;

import com.belbetra.nv.map.CldMapController;

/**
 * 公交路线（单例）：规划结果在地图上的显示。
 * 公交规划界面（A3）不在本应用中，因此没有已规划的公交路线。
 */
public class CldBusLine {

    private static CldBusLine instance;

    /**
     * False at construction; refresh requests do nothing while it stays false.
     */
    private boolean isPlannedRoute = false;

    private CldBusLine() {
    }

    public static synchronized CldBusLine getInstance() {
        if (instance == null) {
            instance = new CldBusLine();
        }
        return instance;
    }

    /** 是否有已规划的公交路线 */
    public boolean isPlannedRoute() {
        return isPlannedRoute;
    }

    /** 按当前比例尺刷新公交路线显示 */
    public void updateBusLineViewInCurMapLevel() {
        if (isPlannedRoute) {
            CldMapController.getInstatnce().updateMap(true);
        }
    }
}
