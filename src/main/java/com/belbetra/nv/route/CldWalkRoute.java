/*
 * Redraws the map through CldMapController whenever the map scale changes.
 */
package com.belbetra.nv.route;

import com.belbetra.nv.map.CldMapController;

/**
 * 步行路线（静态）：比例尺变化后刷新步行路线显示。
 */
public class CldWalkRoute {

    /** 比例尺变化后按新比例尺重绘步行路线 */
    public static void updateWalkViewAtScalChange() {
        CldMapController.getInstatnce().updateMap(true);
    }
}
