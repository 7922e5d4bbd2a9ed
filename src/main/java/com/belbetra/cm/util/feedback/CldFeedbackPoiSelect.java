package com.belbetra.cm.util.feedback;

import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;

/**
 * 反馈界面的选点回调：选点界面给出的点转为POI（debugInfo为选中点的名称/地址）
 */
public abstract class CldFeedbackPoiSelect implements CldPoiSearchUtil.PoiSelectedListner {

    public abstract void onPoiselectedResult(CldSearchSpec.CldPoiInfo info);

    @Override
    public void onPoiselected(PoiSelectedBean poiInfo) {
        if (poiInfo == null) {
            onPoiselectedResult(null);
            return;
        }
        CldSearchSpec.CldPoiInfo info = new CldSearchSpec.CldPoiInfo();
        info.location = new LatLng();
        info.location.longitude = poiInfo.getPoiX();
        info.location.latitude = poiInfo.getPoiY();
        info.debugInfo = poiInfo.getPoiName();
        onPoiselectedResult(info);
    }
}
