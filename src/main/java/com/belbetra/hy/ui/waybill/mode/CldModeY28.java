package com.belbetra.hy.ui.waybill.mode;

import cnv.hf.widgets.HFBaseWidget;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.hy.util.waybill.CldWayBillUiUtil;

/**
 * 运单页面：标题栏返回；显示调用者传来的参数；确认送达（btnConfirm）打开回单确认Y18。
 */
public class CldModeY28 extends BasePlainModeFragment {

    public CldModeY28() {
        super("Y28.lay", "运单");
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        bindControl(3, "btnConfirm", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                // isNavi：1 导航中，2 非导航
                CldWayBillUiUtil.jumpToY18(getIntent().getBooleanExtra("isNavi", false) ? 1 : 2);
            }
        });
        return true;
    }
}
