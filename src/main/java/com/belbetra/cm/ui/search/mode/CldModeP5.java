package com.belbetra.cm.ui.search.mode;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * POI详情界面：显示CldModeUtils.poispec（由jumpToP5设置）的地址。点返回回到上一界面。
 */
public class CldModeP5 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;
    private static final int WIDGET_ID_LBL_ADDRESS = 2;

    @Override
    protected String getModeName() {
        return "P5.lay";
    }

    @Override
    protected boolean onInit() {
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_BACK, "btnBack", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HFModesManager.returnMode();
            }
        });
        bindControl(WIDGET_ID_LBL_ADDRESS, "lblAddress");
        HFLabelWidget lblAddress = getLabel(WIDGET_ID_LBL_ADDRESS);
        CldSearchSpec.CldPoiInfo poi = CldModeUtils.poispec;
        if (lblAddress != null && poi != null && poi.address != null) {
            lblAddress.setText(poi.address);
        }
        return true;
    }
}
