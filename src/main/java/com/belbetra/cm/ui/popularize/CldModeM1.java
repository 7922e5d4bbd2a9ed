/*
 * Activity center page on the plain mode base, using layout M1 and its title.
 */
package com.belbetra.cm.ui.popularize;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 活动中心页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeM1 extends BasePlainModeFragment {

    public CldModeM1() {
        super("M1.lay", "活动中心");
    }
}
