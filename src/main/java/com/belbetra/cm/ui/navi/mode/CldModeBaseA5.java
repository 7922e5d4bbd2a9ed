/*
 * Cruise screen that inherits A1's behaviour unchanged except for its layout name.
 */
package com.belbetra.cm.ui.navi.mode;

/**
 * 巡航（模拟导航）界面基类（界面名"A5"）：引导信息同A1，退出键结束模拟导航并返回
 */
public abstract class CldModeBaseA5 extends CldModeBaseA1 {

    @Override
    protected String getModeName() {
        return "A5.lay";
    }
}
