package com.belbetra.nv.anim;

import android.os.Bundle;

import hmi.packages.HPDefine;

/**
 * 地图平移动画：中心从start移到end。
 */
public class CldMapMoveAnimation extends CldMapAnimation {

    private final long startX, startY, endX, endY;

    public CldMapMoveAnimation(HPDefine.HPWPoint start, HPDefine.HPWPoint end) {
        startX = start.x;
        startY = start.y;
        endX = end.x;
        endY = end.y;
    }

    @Override
    protected int getTaskType() {
        return 2;
    }

    @Override
    protected void fillFrame(float progress, Bundle data) {
        data.putLong("curPoint_x", startX + Math.round((endX - startX) * (double) progress));
        data.putLong("curPoint_y", startY + Math.round((endY - startY) * (double) progress));
    }
}
