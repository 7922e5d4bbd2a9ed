package com.belbetra.cm.util.search;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.ols.search.bean.Spec;

/**
 * 沿途搜索（沿路线周边搜索）的结果，显示在路线上
 */
public class CldNRPoiSearchUtil {

    private static final List<Spec.PoiSpec> nrPoiList = new ArrayList<Spec.PoiSpec>();

    /**
     * 地图上是否有沿途搜索结果
     */
    public static boolean isHaveNRPoi() {
        synchronized (nrPoiList) {
            return !nrPoiList.isEmpty();
        }
    }

    /**
     * 清除沿途搜索结果
     */
    public static void clearNearRouteData() {
        synchronized (nrPoiList) {
            nrPoiList.clear();
        }
    }
}
