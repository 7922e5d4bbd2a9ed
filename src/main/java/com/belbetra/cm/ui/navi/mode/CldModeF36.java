package com.belbetra.cm.ui.navi.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;

/**
 * 沿途搜索设置（由沿途搜索弹出层的设置按钮打开），点返回回到弹出层
 */
public class CldModeF36 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;

    @Override
    protected String getModeName() {
        return "F36.lay";
    }

    @Override
    protected boolean onInit() {
        bindControl(WIDGET_ID_BTN_BACK, "btnBack", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HFModesManager.returnMode();
            }
        });
        return super.onInit();
    }
}
