package com.belbetra.hy.ui.route.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.hy.truck.limit.CldDistrictLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;

/**
 * 区域限行说明（沿途信息的区域限行行打开）：显示已下载的区域限行规定，点返回回去
 */
public class CldModeY7 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;

    @Override
    protected String getModeName() {
        return "Y7.lay";
    }

    @Override
    protected boolean onInit() {
        bindControl(WIDGET_ID_BTN_BACK, "btnBack", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HFModesManager.returnMode();
            }
        });
        CldDistrictLimitInfoBean info = CldLimitManager.getInstance().getDistrictLimitInfo();
        HFLabelWidget lbl = getLabel("lblLimitInfo");
        if (lbl != null && info != null) {
            lbl.setText(info.getDisLimitInfo());
        }
        return super.onInit();
    }
}
