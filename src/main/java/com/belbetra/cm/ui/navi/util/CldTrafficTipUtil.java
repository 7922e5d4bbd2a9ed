/*
 * Holds the mode widget and the click listener for the traffic tip area exactly as the constructor
 * receives them, with no other state.
 */
package com.belbetra.cm.ui.navi.util;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModeWidget;

/**
 * 导航界面的路况提示（前方拥堵等），点击交给界面的点击监听
 */
public class CldTrafficTipUtil {

    protected HFModeWidget modeWidget;
    protected HFBaseWidget.HFOnWidgetClickInterface clickListener;

    public CldTrafficTipUtil(HFModeWidget modeWidget, HFBaseWidget.HFOnWidgetClickInterface clickListener) {
        this.modeWidget = modeWidget;
        this.clickListener = clickListener;
    }
}
