/*
 * Plain page on M4.lay titled 收藏夹, whose title label also lists the caller's extras.
 */
package com.belbetra.cm.ui.favorites.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 收藏夹页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeM4 extends BasePlainModeFragment {

    public CldModeM4() {
        super("M4.lay", "收藏夹");
    }
}
