/*
 * Static wrapper for the map's water-drop marker: setWaterPos animates a drop onto a point,
 * setVisible toggles it, and destroy clears every map animation.
 */
package com.belbetra.cm.util;

import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapAnimationPlanner;
import com.belbetra.nv.anim.CldMapWater;
import com.belbetra.nv.anim.CldMapWaterAnimation;

import hmi.packages.HPDefine;

/**
 * 地图水滴（选点标记）管理
 */
public class CldWaterManager {

    /** 水滴下落的起始高度（地图坐标单位，约100米） */
    private static final long DROP_HEIGHT = 3600;

    /**
     * 把水滴落到point处；listener可为空
     */
    public static void setWaterPos(HPDefine.HPWPoint point, CldMapAnimation.ICldMapAnimationListener listener) {
        if (point == null) {
            return;
        }
        // A new start point directly above the target by DROP_HEIGHT on y, so the caller's point
        // is not modified.
        HPDefine.HPWPoint from = new HPDefine.HPWPoint();
        from.x = point.x;
        from.y = point.y + DROP_HEIGHT;
        CldMapWaterAnimation.CldMapWaterDropAnimation drop = new CldMapWaterAnimation.CldMapWaterDropAnimation(from,
                point);
        // 300 ms drop; a null listener is stored as given.
        drop.mDuration = 300L;
        drop.mListener = listener;
        drop.start(0);
    }

    /**
     * 显示/隐藏水滴
     */
    public static void setVisible(boolean visible) {
        CldMapWater.setWaterVisible(visible);
    }

    /**
     * 去掉水滴：停止水滴动画（下次setWaterPos重新落下）
     */
    public static void destroy() {
        // Clears all planner animations, not only the drop.
        CldMapAnimationPlanner.clearAllAnimation();
    }
}
