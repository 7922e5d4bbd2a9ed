/*
 * Popup with the map function buttons, built by the pop base from F1.lay with the layer layPop and
 * a close button. initLayers adds the buttons layer, which is visible unless the opening intent
 * carries showButtons set to false.
 */
package com.belbetra.cm.ui.navi.mode;

import android.content.Intent;

import com.belbetra.cm.ui.base.BasePopModeFragment;

/**
 * 地图功能弹出层（竖屏）：由地图界面的功能按钮打开，弹出层左上角锚在按钮处（top、left）；
 * showButtons为false时不显示功能按钮。点关闭返回。
 */
public class CldModeF1 extends BasePopModeFragment {

    private static final int WIDGET_ID_LAY_BUTTONS = 2;
    private static final int WIDGET_ID_BTN_CLOSE = 3;

    public CldModeF1() {
        super("F1.lay", "layPop", WIDGET_ID_BTN_CLOSE, "btnClose");
    }

    @Override
    protected boolean initLayers() {
        super.initLayers();
        Intent intent = getIntent();
        bindLayer(WIDGET_ID_LAY_BUTTONS, "layButtons",
                intent == null || intent.getBooleanExtra("showButtons", true));
        return true;
    }
}
