package com.belbetra.cm.ui.navi.mode;

import android.content.Intent;

import com.belbetra.cm.ui.base.BaseHFModeFragment;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 地图功能弹出层（竖屏）：由地图界面的功能按钮打开，弹出层左上角锚在按钮处（top、left）；
 * showButtons为false时不显示功能按钮。点关闭返回。
 */
public class CldModeF1 extends BaseHFModeFragment {

    private static final int WIDGET_ID_LAY_POP = 1;
    private static final int WIDGET_ID_LAY_BUTTONS = 2;
    private static final int WIDGET_ID_BTN_CLOSE = 3;

    @Override
    protected String getModeName() {
        return "F1.lay";
    }

    @Override
    protected boolean onInit() {
        initLayers();
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initLayers() {
        Intent intent = getIntent();
        bindLayer(WIDGET_ID_LAY_POP, "layPop", true);
        bindLayer(WIDGET_ID_LAY_BUTTONS, "layButtons",
                intent == null || intent.getBooleanExtra("showButtons", true));
        anchorAtCaller(getLayer(WIDGET_ID_LAY_POP));
        return true;
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_CLOSE, "btnClose", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HFModesManager.returnMode();
            }
        });
        return true;
    }
}
