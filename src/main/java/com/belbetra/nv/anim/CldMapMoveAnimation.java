/*
 * Pans the map centre between two points, reusing the point interpolation with the keys curPoint_x
 * and curPoint_y.
 */
package com.belbetra.nv.anim;

import hmi.packages.HPDefine;

/**
 * 地图平移动画：中心从start移到end。
 */
public class CldMapMoveAnimation extends CldMapPointAnimation {

    public CldMapMoveAnimation(HPDefine.HPWPoint start, HPDefine.HPWPoint end) {
        super(start, end, "curPoint_x", "curPoint_y");
    }

    @Override
    protected int getTaskType() {
        return 2;
    }
}
