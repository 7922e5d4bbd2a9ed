package com.belbetra.cm.ui.route.mode;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.util.guide.CldGuideMessageManager;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 路况按钮的新手引导：第一次点路况按钮时弹出，锚在按钮处（top、left）。
 * 点"知道了"返回，并记下路况引导已看过（以后不再弹出）。
 */
public class CldModeF14 extends BaseHFModeFragment {

    private static final int WIDGET_ID_LAY_GUIDE = 1;
    private static final int WIDGET_ID_BTN_KNOW = 2;
    /** 引导消息：路况按钮引导图 */
    private static final int MSG_ID_GUIDE_SHOW_IMG_ROAD = 2224;

    @Override
    protected String getModeName() {
        return "F14.lay";
    }

    @Override
    protected boolean onInit() {
        initLayers();
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initLayers() {
        bindLayer(WIDGET_ID_LAY_GUIDE, "layGuide", true);
        anchorAtCaller(getLayer(WIDGET_ID_LAY_GUIDE));
        return true;
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_KNOW, "btnKnow", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                CldGuideMessageManager.getInstance("A").finishedMsg(MSG_ID_GUIDE_SHOW_IMG_ROAD);
                HFModesManager.returnMode();
            }
        });
        return true;
    }
}
