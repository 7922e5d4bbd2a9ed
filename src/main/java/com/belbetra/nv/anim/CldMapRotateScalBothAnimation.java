/*
 * Scales and rotates at once: scalValue is the running percent from the start scale, while
 * rotateAngle is only the turn since the previous frame.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

/**
 * 旋转并缩放：每帧给出相对起始比例的缩放百分比与本帧转动角度
 */
public class CldMapRotateScalBothAnimation extends CldMapAnimation {

    private final int scalPercent;
    private final int angle;
    private int applied = 0;
    private float lastProgress = 0f;

    public CldMapRotateScalBothAnimation(int scalPercent, int angle) {
        this.scalPercent = scalPercent;
        this.angle = angle;
    }

    @Override
    protected int getTaskType() {
        return 4;
    }

    @Override
    protected void fillFrame(float progress, Bundle data) {
        // A progress below the last one is taken as a new run, so the applied angle is cleared.
        // Otherwise the first frame of a restart would subtract the previous run's total.
        if (progress < lastProgress) {
            applied = 0;
        }
        lastProgress = progress;
        data.putInt("scalValue", Math.round(scalPercent * progress));
        int target = Math.round(angle * progress);
        data.putInt("rotateAngle", target - applied);
        applied = target;
    }
}
