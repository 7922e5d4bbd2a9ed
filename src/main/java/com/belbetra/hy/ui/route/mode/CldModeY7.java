/*
 * Plain page built from Y7.lay that shows the downloaded district restriction rules, with btnBack
 * as the back control.
 */
package com.belbetra.hy.ui.route.mode;

import cnv.hf.widgets.HFLabelWidget;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.hy.truck.limit.CldDistrictLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;

/**
 * 区域限行说明（沿途信息的区域限行行打开）：显示已下载的区域限行规定，点返回回去
 */
public class CldModeY7 extends BasePlainModeFragment {

    public CldModeY7() {
        super("Y7.lay", null);
    }

    @Override
    protected String getBackName() {
        return "btnBack";
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        CldDistrictLimitInfoBean info = CldLimitManager.getInstance().getDistrictLimitInfo();
        HFLabelWidget lbl = getLabel("lblLimitInfo");
        // Without downloaded district info the label keeps its layout text; a missing label is
        // skipped as well.
        if (lbl != null && info != null) {
            lbl.setText(info.getDisLimitInfo());
        }
        return true;
    }
}
