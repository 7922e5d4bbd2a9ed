/*
 * Groups two water-drop animations: one scales the drop linearly under water_scalValue, and the
 * other moves it along a line under water_x and water_y.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

import hmi.packages.HPDefine;

/**
 * 水滴动画：缩放与下落
 */
public class CldMapWaterAnimation {

    /** 水滴缩放：从srcScal到tarScal */
    public static class CldMapWaterScalAnimation extends CldMapAnimation {
        private final float srcScal, tarScal;

        public CldMapWaterScalAnimation(float srcScal, float tarScal) {
            this.srcScal = srcScal;
            this.tarScal = tarScal;
        }

        @Override
        protected int getTaskType() {
            return 5;
        }

        @Override
        protected void fillFrame(float progress, Bundle data) {
            // From 0.5 to 1.5, progress 0.5 writes 1.0. An interpolator whose output goes beyond 1
            // carries the value past tarScal.
            data.putFloat("water_scalValue", srcScal + (tarScal - srcScal) * progress);
        }
    }

    /** 水滴下落：从from落到to */
    public static class CldMapWaterDropAnimation extends CldMapPointAnimation {

        public CldMapWaterDropAnimation(HPDefine.HPWPoint from, HPDefine.HPWPoint to) {
            super(from, to, "water_x", "water_y");
        }

        @Override
        protected int getTaskType() {
            return 6;
        }
    }
}
