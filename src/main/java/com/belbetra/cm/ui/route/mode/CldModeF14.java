/*
 * Pop-up guide anchored at the traffic button, built from layout F14 with one acknowledge button.
 */
package com.belbetra.cm.ui.route.mode;

import com.belbetra.cm.ui.base.BasePopModeFragment;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.guide.CldGuideMessageManager;

/**
 * 路况按钮的新手引导：第一次点路况按钮时弹出，锚在按钮处（top、left）。
 * 点"知道了"返回，并记下路况引导已看过（以后不再弹出）。
 */
public class CldModeF14 extends BasePopModeFragment {

    private static final int WIDGET_ID_BTN_KNOW = 2;

    public CldModeF14() {
        super("F14.lay", "layGuide", WIDGET_ID_BTN_KNOW, "btnKnow");
    }

    @Override
    protected void onButton() {
        // Marks the guide message finished before handing over to the base button handling.
        CldGuideMessageManager.getInstance("A").finishedMsg(CLDMessageId.MSG_ID_GUIDE_SHOW_IMG_ROAD);
        super.onButton();
    }
}
