/*
 * Truck variant of the traffic bar; it adds nothing and passes the mode widget to the shared
 * implementation.
 */
package com.belbetra.hy.ui.navi.util;

import cnv.hf.widgets.HFModeWidget;

import com.belbetra.cm.ui.navi.util.CldTrafficLight;

/**
 * 货车导航界面的路况条
 */
public class CldHYTrafficLight extends CldTrafficLight {

    public CldHYTrafficLight(HFModeWidget modeWidget) {
        super(modeWidget);
    }
}
