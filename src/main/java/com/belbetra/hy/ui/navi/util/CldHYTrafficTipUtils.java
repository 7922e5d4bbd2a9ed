/*
 * Truck variant of the traffic tip helper; it adds no behaviour and hands the mode widget and
 * click listener to the base class.
 */
package com.belbetra.hy.ui.navi.util;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModeWidget;

import com.belbetra.cm.ui.navi.util.CldTrafficTipUtil;

/**
 * 货车导航界面的路况提示
 */
public class CldHYTrafficTipUtils extends CldTrafficTipUtil {

    public CldHYTrafficTipUtils(HFModeWidget modeWidget, HFBaseWidget.HFOnWidgetClickInterface clickListener) {
        super(modeWidget, clickListener);
    }
}
