/*
 * Keeps the water-drop marker's position, scale and visibility in static fields shared across the
 * process. setWaterPosition copies the coordinates, so the caller's point is not retained.
 */
package com.belbetra.nv.anim;

import hmi.packages.HPDefine;

/**
 * 地图水滴标记（静态）：位置与缩放，由水滴动画逐帧更新，地图刷新时绘制。
 */
public class CldMapWater {

    private static final HPDefine.HPWPoint waterPosition = new HPDefine.HPWPoint();
    private static float waterScal = 1f;
    private static boolean waterVisible = false;

    /** 显示/隐藏水滴 */
    public static void setWaterVisible(boolean visible) {
        waterVisible = visible;
    }

    public static void setWaterScal(float scal) {
        waterScal = scal;
    }

    public static void setWaterPosition(HPDefine.HPWPoint point) {
        waterPosition.x = point.x;
        waterPosition.y = point.y;
    }
}
