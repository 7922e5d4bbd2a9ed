package com.belbetra.cm.ui.search.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPDefine;

/**
 * 地图选点：确定时把地图中心作为选中的点交给选点回调，然后返回
 */
public class CldModeB5 extends BasePlainModeFragment {

    private static final int WIDGET_ID_BTN_CONFIRM = 2;

    public CldModeB5() {
        super("B5.lay", null);
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        bindControl(WIDGET_ID_BTN_CONFIRM, "btnConfirm", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HPDefine.HPWPoint center = CldMapApi.getBMapCenter();
                HFModesManager.returnMode();
                CldPoiSearchUtil.onPoiSelected(new PoiSelectedBean(center.getX(), center.getY(), "地图上的点"));
            }
        });
        return true;
    }
}
