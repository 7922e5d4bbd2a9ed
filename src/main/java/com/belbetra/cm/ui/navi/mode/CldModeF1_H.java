/*
 * Landscape variant of CldModeF1 that keeps all of its behaviour and only switches the layout to
 * F1_H.lay.
 */
package com.belbetra.cm.ui.navi.mode;

/**
 * 地图功能弹出层（横屏）
 */
public class CldModeF1_H extends CldModeF1 {

    @Override
    protected String getModeName() {
        return "F1_H.lay";
    }
}
