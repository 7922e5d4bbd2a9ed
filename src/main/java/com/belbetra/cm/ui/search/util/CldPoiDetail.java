/*
 * Converts one search result object into a CldPoiInfo, wraps it in a one-item CldSearchResult kept
 * in the singleton, and reports success or failure to the caller's listener before returning. The
 * stored result is set before the listener runs, so the listener can already read it through
 * getSearchResult.
 */
package com.belbetra.cm.ui.search.util;

import java.util.ArrayList;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.api.CldOnPoiDetailSearchResultListener;
import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;

/**
 * POI详情（单例）：把搜索结果中的一个点（Spec.PoiSpec、Spec.BusPlatformSpec或CldPoiInfo）
 * 转成详情结果，供详情界面P5显示。
 */
public class CldPoiDetail {

    private static CldPoiDetail instance;

    /**
     * Replaced on every getDetail call, and set to null when the object's type is not recognised.
     */
    private CldSearchResult searchResult;

    private CldPoiDetail() {
    }

    public static synchronized CldPoiDetail getInstance() {
        if (instance == null) {
            instance = new CldPoiDetail();
        }
        return instance;
    }

    /**
     * 取poi的详情；不认识的类型回调错误-1
     */
    public void getDetail(Object poi, CldOnPoiDetailSearchResultListener listener) {
        CldSearchSpec.CldPoiInfo info = toPoiInfo(poi);
        if (info == null) {
            searchResult = null;
            listener.onGetPoiDetailResult(-1, null);
            return;
        }
        CldSearchResult result = new CldSearchResult();
        result.pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
        result.pois.add(info);
        searchResult = result;
        // The detail result passed to the listener is a new empty object; the data itself is in
        // searchResult.
        listener.onGetPoiDetailResult(0, new CldPoiDetailResult());
    }

    /** 最近一次详情结果 */
    public CldSearchResult getSearchResult() {
        return searchResult;
    }

    private static CldSearchSpec.CldPoiInfo toPoiInfo(Object poi) {
        // An existing CldPoiInfo is returned as the same object rather than a converted one.
        if (poi instanceof CldSearchSpec.CldPoiInfo) {
            return (CldSearchSpec.CldPoiInfo) poi;
        }
        CldSearchSpec.CldPoiInfo info = new CldSearchSpec.CldPoiInfo();
        if (poi instanceof Spec.PoiSpec) {
            Spec.PoiSpec spec = (Spec.PoiSpec) poi;
            // Only POI specs carry an ID and routing points; bus platforms get only an address and
            // a location.
            info.uid = spec.getId();
            info.address = spec.getAddress();
            info.location = toLatLng(spec.getXy());
            // Each routing point is converted and appended to info.routingLatLngs in order.
            for (Common.GeoPoint p : spec.getRoutingPointsList()) {
                info.routingLatLngs.add(toLatLng(p));
            }
            return info;
        }
        if (poi instanceof Spec.BusPlatformSpec) {
            Spec.BusPlatformSpec spec = (Spec.BusPlatformSpec) poi;
            info.address = spec.getAddress();
            info.location = toLatLng(spec.getXy());
            return info;
        }
        return null;
    }

    private static LatLng toLatLng(Common.GeoPoint p) {
        LatLng l = new LatLng();
        // Coordinates are copied without conversion: x goes to longitude and y to latitude, in
        // whatever units the spec uses.
        l.longitude = p.getX();
        l.latitude = p.getY();
        return l;
    }
}
