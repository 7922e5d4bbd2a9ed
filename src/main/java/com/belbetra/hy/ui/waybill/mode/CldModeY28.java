package com.belbetra.hy.ui.waybill.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 运单页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeY28 extends BasePlainModeFragment {

    public CldModeY28() {
        super("Y28.lay", "运单");
    }
}
