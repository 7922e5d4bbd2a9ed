/*
 * Rotates the map by angle degrees in steps: each frame writes under rotateAngle only the turn
 * since the previous frame, so the steps add up to angle. For 90 degrees, progress 0.5 writes 45
 * and progress 1 writes the other 45, after which applied resets to 0 for a restart.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

/**
 * 地图旋转动画：共转angle度，每帧给出本帧转动的角度
 */
public class CldMapRotateAnimation extends CldMapAnimation {

    private final int angle;
    private int applied = 0;

    public CldMapRotateAnimation(int angle) {
        this.angle = angle;
    }

    @Override
    protected int getTaskType() {
        return 3;
    }

    @Override
    protected void fillFrame(float progress, Bundle data) {
        int target = Math.round(angle * progress);
        data.putInt("rotateAngle", target - applied);
        applied = progress >= 1f ? 0 : target;
    }
}
