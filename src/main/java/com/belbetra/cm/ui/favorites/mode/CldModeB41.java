package com.belbetra.cm.ui.favorites.mode;

import android.os.Bundle;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPDefine.HPWPoint;

/**
 * 地点在地图上：名称、地址（调用方在 extra PoiInfo 里给出 poiName、address、poiX、poiY），
 * 地图中心移到该点，返回
 */
public class CldModeB41 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;

    @Override
    protected String getModeName() {
        return "B41.lay";
    }

    @Override
    protected boolean onInit() {
        initControls();
        Bundle poi = getIntent() == null ? null : getIntent().getBundleExtra("PoiInfo");
        if (poi != null) {
            getLabel("lblName").setText(poi.getString("poiName"));
            getLabel("lblAddress").setText(poi.getString("address"));
            HPWPoint point = new HPWPoint();
            point.x = poi.getInt("poiX");
            point.y = poi.getInt("poiY");
            CldMapApi.setMapCenter(point);
        }
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_BACK, "btnLeft", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HFModesManager.returnMode();
            }
        });
        return true;
    }
}
