package com.belbetra.cm.ui.favorites.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;

/**
 * 收藏夹：只有返回。
 */
public class CldModeM41 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;

    @Override
    protected String getModeName() {
        return "M41.lay";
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
