/*
 * Plain page on M46.lay with a back button and a 收藏夹 title that lists the caller's extras.
 */
package com.belbetra.cm.ui.favorites.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 收藏夹（无收藏时的常用地址页，isAdress）页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeM46 extends BasePlainModeFragment {

    public CldModeM46() {
        super("M46.lay", "收藏夹");
    }
}
