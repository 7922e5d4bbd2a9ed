package com.belbetra.cm.ui.search.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPDefine;

/**
 * 地图选点：确定时把地图中心作为选中的点交给选点回调，然后返回
 */
public class CldModeB5 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;
    private static final int WIDGET_ID_BTN_CONFIRM = 2;

    @Override
    protected String getModeName() {
        return "B5.lay";
    }

    @Override
    protected boolean onInit() {
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        HFBaseWidget.HFOnWidgetClickInterface listener = new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                if (sender.getId() == WIDGET_ID_BTN_CONFIRM) {
                    HPDefine.HPWPoint center = CldMapApi.getBMapCenter();
                    HFModesManager.returnMode();
                    CldPoiSearchUtil.onPoiSelected(new PoiSelectedBean(center.getX(), center.getY(), "地图上的点"));
                } else {
                    HFModesManager.returnMode();
                }
            }
        };
        bindControl(WIDGET_ID_BTN_BACK, "btnLeft", listener);
        bindControl(WIDGET_ID_BTN_CONFIRM, "btnConfirm", listener);
        return true;
    }
}
