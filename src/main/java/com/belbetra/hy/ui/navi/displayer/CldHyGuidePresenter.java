/*
 * Truck guidance presenter: the base update runs first, then the nearest restriction ahead is
 * drawn on the same mode widget.
 */
package com.belbetra.hy.ui.navi.displayer;

import cnv.hf.widgets.HFModeWidget;

import com.belbetra.cm.ui.navi.displayer.CldGuidePresenter;

import hmi.packages.HPGuidanceAPI;

/**
 * 货车导航界面的引导信息：在剩余距离、时间之外显示前方的限行及其距离
 */
public class CldHyGuidePresenter extends CldGuidePresenter {

    @Override
    public void update(HFModeWidget mode, HPGuidanceAPI.HPGDInfo gdInfo) {
        super.update(mode, gdInfo);
        CldHyGuideDrawer.drawLimit(mode, gdInfo);
    }
}
