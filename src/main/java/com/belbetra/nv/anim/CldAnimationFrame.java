/*
 * Holds one Bundle, created with the frame, that an animation fills with the map values for each
 * step.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

/**
 * 动画的一帧：本帧要应用到地图的数据（键见CldMapAnimationPlanner）。
 */
public class CldAnimationFrame {

    private final Bundle data = new Bundle();

    public Bundle getData() {
        return data;
    }
}
