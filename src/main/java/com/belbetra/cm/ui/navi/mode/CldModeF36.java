/*
 * Settings page that the plain mode base builds from F36.lay with no title; its back control is
 * the widget named btnBack.
 */
package com.belbetra.cm.ui.navi.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 沿途搜索设置（由沿途搜索弹出层的设置按钮打开），点返回回到弹出层
 */
public class CldModeF36 extends BasePlainModeFragment {

    public CldModeF36() {
        super("F36.lay", null);
    }

    @Override
    protected String getBackName() {
        return "btnBack";
    }
}
