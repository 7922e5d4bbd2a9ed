/*
 * More pop-up page on the plain mode base, using layout F35 and a null title.
 */
package com.belbetra.cm.ui.route.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 更多（搜索入口的"更多"弹出页）：只有返回。
 */
public class CldModeF35 extends BasePlainModeFragment {

    public CldModeF35() {
        super("F35.lay", null);
    }
}
