/*
 * Popup pages in which the subclass names a layout, the popup layer, and one button with its id.
 * onInit binds and anchors the layer, then binds the button, whose click returns to the previous
 * mode.
 */
package com.belbetra.cm.ui.base;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 弹出层页面：弹出层（id 1）左上角锚在调用者给的位置（intent 的 top、left），
 * 点它的按钮（关闭、知道了等）返回。
 */
public class BasePopModeFragment extends BaseHFModeFragment {

    private static final int WIDGET_ID_LAY_POP = 1;

    private final String mLayout;
    private final String mLayer;
    private final int mButtonId;
    private final String mButton;

    protected BasePopModeFragment(String layout, String layer, int buttonId, String button) {
        mLayout = layout;
        mLayer = layer;
        mButtonId = buttonId;
        mButton = button;
    }

    @Override
    protected String getModeName() {
        // The layout name is also the mode name.
        return mLayout;
    }

    @Override
    protected boolean onInit() {
        // Layers are bound first so that anchorAtCaller finds layer 1 already in place.
        initLayers();
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initLayers() {
        bindLayer(WIDGET_ID_LAY_POP, mLayer, true);
        anchorAtCaller(getLayer(WIDGET_ID_LAY_POP));
        return true;
    }

    @Override
    protected boolean initControls() {
        bindControl(mButtonId, mButton, new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                onButton();
            }
        });
        return true;
    }

    /** 点按钮：返回 */
    protected void onButton() {
        // Subclasses that override onButton replace this default return.
        HFModesManager.returnMode();
    }
}
