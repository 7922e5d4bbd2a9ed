/*
 * Alternate navigation view that reuses all of CldModeBaseA1's guidance loop with its own layout.
 * Its exit button only goes back, without cancelling guidance.
 */
package com.belbetra.cm.ui.navi.mode;

import android.graphics.Canvas;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 导航的另一视图（界面名"A4"，由A1的功能按钮打开）：引导信息同A1，返回键回到A1；
 * 子类的透明层通过drawListener绘制
 */
public abstract class CldModeBaseA4 extends CldModeBaseA1 {

    /** 透明层的绘制：限行标记由地图引擎绘制，层上没有另外的内容 */
    protected HFBaseWidget.HFOnWidgetDrawInterface drawListener = new HFBaseWidget.HFOnWidgetDrawInterface() {
        @Override
        public void onDraw(HFBaseWidget sender, Canvas canvas) {
        }
    };

    @Override
    protected String getModeName() {
        return "A4.lay";
    }

    /** 本界面的退出键回到导航界面A1 */
    @Override
    protected void onClickBase(HFBaseWidget sender) {
        if (sender.getId() == WIDGET_ID_BTN_EXIT) {
            HFModesManager.returnMode();
            return;
        }
        // Every other id keeps A1's handling, including cancel and settings.
        super.onClickBase(sender);
    }
}
