/*
 * Holds the results of the search around the destination in one shared static list. The only
 * operation empties that list while holding its lock.
 */
package com.belbetra.cm.util.search;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.ols.search.bean.Spec;

/**
 * 目的地周边搜索的结果
 */
public class CldDNPoiSearchUtil {

    private static final List<Spec.PoiSpec> dnPoiList = new ArrayList<Spec.PoiSpec>();

    /**
     * 清除目的地周边搜索结果
     */
    public static void clearDNData() {
        synchronized (dnPoiList) {
            dnPoiList.clear();
        }
    }
}
