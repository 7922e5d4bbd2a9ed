package com.belbetra.cm.ui.search.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.nv.h.R;

/**
 * 搜索无结果：提示没有找到相关结果，点返回回到输入界面
 */
public class CldModeS31 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;
    private static final int WIDGET_ID_LBL_PROMPT = 2;

    @Override
    protected String getModeName() {
        return "S31.lay";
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
        bindControl(WIDGET_ID_LBL_PROMPT, "lblPrompt");
        getLabel(WIDGET_ID_LBL_PROMPT).setText(getString(R.string.searchnoresult));
        return true;
    }
}
