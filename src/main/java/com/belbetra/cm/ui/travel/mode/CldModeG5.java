/*
 * Screen backed by the G5.lay layout whose back button either jumps straight to mode A, consuming
 * the one-shot static flagToA, or returns to the previous mode.
 */
package com.belbetra.cm.ui.travel.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

import cnv.hf.widgets.HFModesManager;

/**
 * 结伴出行（车队）界面。导航从这里发起时记下hasCallNavi，导航结束后据此返回这里。
 */
public class CldModeG5 extends BasePlainModeFragment {

    /** 导航是否从本界面发起 */
    public static boolean hasCallNavi = false;
    /** 导航结束时是否已在本界面 */
    public static boolean hasNaviFinish = false;
    /** 返回时是否回主界面A */
    public static boolean flagToA = false;

    public CldModeG5() {
        super("G5.lay", null);
    }

    @Override
    protected String getBackName() {
        return "btnBack";
    }

    @Override
    protected void onBack() {
        if (flagToA) {
            // Cleared before leaving so the next back press falls back to a plain return.
            flagToA = false;
            HFModesManager.returnToMode("A");
        } else {
            HFModesManager.returnMode();
        }
    }
}
