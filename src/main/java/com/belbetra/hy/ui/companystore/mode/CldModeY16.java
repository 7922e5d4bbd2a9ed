/*
 * Page built from the Y16.lay layout. It keeps the base-class controls and adds a button that
 * jumps to the user's fleet groups.
 */
package com.belbetra.hy.ui.companystore.mode;

import cnv.hf.widgets.HFBaseWidget;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.hy.util.waybill.CldWayBillUiUtil;

/**
 * 企业门店（enterprise_store）页面：标题栏返回；显示调用者传来的参数；我的车队（btnMyGroups）打开车队列表。
 */
public class CldModeY16 extends BasePlainModeFragment {

    public CldModeY16() {
        super("Y16.lay", "企业门店");
    }

    @Override
    protected boolean initControls() {
        // The base bindings are made first, and its result is ignored, since this method always
        // returns true.
        super.initControls();
        // Binds the widget named btnMyGroups, so a tap opens the group list through
        // CldWayBillUiUtil.
        bindControl(3, "btnMyGroups", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                CldWayBillUiUtil.jumpToMyGroups();
            }
        });
        return true;
    }
}
