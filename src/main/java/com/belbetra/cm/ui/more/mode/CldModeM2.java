/*
 * Settings page that the plain mode base builds from M2.lay, with a title.
 */
package com.belbetra.cm.ui.more.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 设置页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeM2 extends BasePlainModeFragment {

    public CldModeM2() {
        super("M2.lay", "设置");
    }
}
