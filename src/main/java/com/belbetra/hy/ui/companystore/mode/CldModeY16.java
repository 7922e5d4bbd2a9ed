package com.belbetra.hy.ui.companystore.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 企业门店（enterprise_store）页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeY16 extends BasePlainModeFragment {

    public CldModeY16() {
        super("Y16.lay", "企业门店");
    }
}
