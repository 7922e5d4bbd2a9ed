/*
 * Moves a point along a straight line and stores its coordinates as longs under keys chosen by the
 * subclass. The endpoints are copied in the constructor, so later changes to the passed points
 * have no effect.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

import hmi.packages.HPDefine;

/**
 * 点动画：一个点从start直线移到end，每帧的坐标放在keyX、keyY。
 */
abstract class CldMapPointAnimation extends CldMapAnimation {

    private final long startX, startY, endX, endY;
    private final String keyX, keyY;

    CldMapPointAnimation(HPDefine.HPWPoint start, HPDefine.HPWPoint end, String keyX, String keyY) {
        startX = start.x;
        startY = start.y;
        endX = end.x;
        endY = end.y;
        this.keyX = keyX;
        this.keyY = keyY;
    }

    @Override
    protected void fillFrame(float progress, Bundle data) {
        // Progress is widened to double so that large coordinates are not rounded to float. From
        // 1000 to 3000, progress 0.25 gives 1500.
        data.putLong(keyX, startX + Math.round((endX - startX) * (double) progress));
        data.putLong(keyY, startY + Math.round((endY - startY) * (double) progress));
    }
}
