/*
 * Page that fills the name and address labels from the PoiInfo bundle and recenters the map on its
 * coordinates; with no bundle, the labels and the map center are left as they were.
 */
package com.belbetra.cm.ui.favorites.mode;

import android.os.Bundle;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPDefine.HPWPoint;

/**
 * 地点在地图上：名称、地址（调用方在 extra PoiInfo 里给出 poiName、address、poiX、poiY），
 * 地图中心移到该点，返回
 */
public class CldModeB41 extends BasePlainModeFragment {

    public CldModeB41() {
        super("B41.lay", null);
    }

    @Override
    protected boolean initControls() {
        // Binds the back button first; the null title means no title label is bound.
        super.initControls();
        Bundle poi = getIntent() == null ? null : getIntent().getBundleExtra("PoiInfo");
        if (poi != null) {
            getLabel("lblName").setText(poi.getString("poiName"));
            getLabel("lblAddress").setText(poi.getString("address"));
            HPWPoint point = new HPWPoint();
            point.x = poi.getInt("poiX");
            point.y = poi.getInt("poiY");
            CldMapApi.setMapCenter(point);
        }
        return true;
    }
}
