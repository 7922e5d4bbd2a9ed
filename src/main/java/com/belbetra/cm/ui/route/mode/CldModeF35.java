package com.belbetra.cm.ui.route.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;

/**
 * 更多（搜索入口的"更多"弹出页）：只有返回。
 */
public class CldModeF35 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;

    @Override
    protected String getModeName() {
        return "F35.lay";
    }

    @Override
    protected boolean onInit() {
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_BACK, "btnLeft", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HFModesManager.returnMode();
            }
        });
        return true;
    }
}
