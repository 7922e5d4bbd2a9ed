/*
 * QR scan page on the plain mode base, using layout M9 and its title.
 */
package com.belbetra.cm.ui.scan.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 二维码扫描页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeM9 extends BasePlainModeFragment {

    public CldModeM9() {
        super("M9.lay", "二维码扫描");
    }
}
