/*
 * Plain page on M41.lay with only the back button; no title label is bound.
 */
package com.belbetra.cm.ui.favorites.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 收藏夹：只有返回。
 */
public class CldModeM41 extends BasePlainModeFragment {

    public CldModeM41() {
        super("M41.lay", null);
    }
}
