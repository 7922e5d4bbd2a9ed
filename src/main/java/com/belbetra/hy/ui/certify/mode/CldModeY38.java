/*
 * Page built from the Y38.lay layout with its title. All its behavior comes from
 * BasePlainModeFragment.
 */
package com.belbetra.hy.ui.certify.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 恒星认证引导页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeY38 extends BasePlainModeFragment {

    public CldModeY38() {
        super("Y38.lay", "恒星认证引导");
    }
}
