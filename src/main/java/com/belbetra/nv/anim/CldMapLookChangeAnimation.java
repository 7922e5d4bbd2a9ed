/*
 * Tilts the map view from fromAngle to toAngle, writing the rounded in-between angle under
 * mapLookAngle. Going from 30 to 60, progress 0.5 writes 45.
 */
package com.belbetra.nv.anim;

import android.os.Bundle;

/**
 * 地图俯视角变化：从fromAngle到toAngle
 */
public class CldMapLookChangeAnimation extends CldMapAnimation {

    private final short fromAngle, toAngle;

    public CldMapLookChangeAnimation(short fromAngle, short toAngle) {
        this.fromAngle = fromAngle;
        this.toAngle = toAngle;
    }

    @Override
    protected int getTaskType() {
        return 7;
    }

    @Override
    protected void fillFrame(float progress, Bundle data) {
        data.putShort("mapLookAngle", (short) Math.round(fromAngle + (toAngle - fromAngle) * progress));
    }
}
