/*
 * Zooms between scale levels by writing a stepless percent each frame. In onFinish it then moves
 * the controller to the target level, zooming one level per step.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

import com.belbetra.nv.map.CldMapController;

/**
 * 比例尺缩放动画：从级别fromLevel到toLevel（级别越小越近）。
 * 每帧给出相对起始比例的无极缩放百分比，结束时地图停在目标级别。
 */
public class CldMapScaleAnimation extends CldMapAnimation {

    private final int fromLevel;
    private final int toLevel;

    public CldMapScaleAnimation(int fromLevel, int toLevel) {
        this.fromLevel = fromLevel;
        this.toLevel = toLevel;
    }

    @Override
    protected int getTaskType() {
        return 1;
    }

    @Override
    protected void fillFrame(float progress, Bundle data) {
        // 每级比例尺相差一倍：放大为正百分比，缩小为负
        int percent = Math.round((float) (Math.pow(2, (fromLevel - toLevel) * progress) * 100) - 100);
        data.putInt("scalValue", percent);
    }

    @Override
    protected void onFinish() {
        CldMapController controller = CldMapController.getInstatnce();
        for (int i = fromLevel; i > toLevel; i--) {
            controller.zoomIn();
        }
        for (int i = fromLevel; i < toLevel; i++) {
            controller.zoomOut();
        }
    }
}
