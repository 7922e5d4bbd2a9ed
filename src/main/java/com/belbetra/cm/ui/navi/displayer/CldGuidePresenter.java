/*
 * Pushes each guidance snapshot onto a mode's widgets through one CldGuideUtil, which is kept and
 * reused for as long as the same mode is passed in.
 */
package com.belbetra.cm.ui.navi.displayer;

import cnv.hf.widgets.HFModeWidget;

import com.belbetra.cm.ui.navi.util.CldGuideUtil;

import hmi.packages.HPGuidanceAPI;

/**
 * 导航界面的引导信息显示（剩余距离与剩余时间，见CldGuideUtil）
 */
public class CldGuidePresenter {

    private CldGuideUtil guideUtil;

    /**
     * 按引导信息刷新导航界面
     */
    public void update(HFModeWidget mode, HPGuidanceAPI.HPGDInfo gdInfo) {
        if (mode == null || gdInfo == null) {
            return;
        }
        // A new helper is built only when none exists yet or a different mode widget is passed, so
        // a change of screen rebinds the helper to the new widgets.
        if (guideUtil == null || guideUtil.getMode() != mode) {
            guideUtil = new CldGuideUtil(mode, null);
        }
        guideUtil.updateGuideUi(gdInfo);
    }
}
