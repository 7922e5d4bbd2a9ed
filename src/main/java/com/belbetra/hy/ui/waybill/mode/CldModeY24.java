/*
 * Plain page from Y24.lay titled with the order statistics caption; it adds no behaviour of its
 * own.
 */
package com.belbetra.hy.ui.waybill.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;

/**
 * 接单统计页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeY24 extends BasePlainModeFragment {

    public CldModeY24() {
        super("Y24.lay", "接单统计");
    }
}
