/*
 * Plain page on M4A.lay offering only the back button, with no title label.
 */
package com.belbetra.cm.ui.favorites.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 收藏的地点（选择终点页的“收藏夹”入口）：返回
 */
public class CldModeM4A extends BasePlainModeFragment {

    public CldModeM4A() {
        super("M4A.lay", null);
    }
}
