package com.belbetra.cm.util.search;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.ols.search.bean.Spec;

/**
 * 地图上显示的搜索结果及其选中项
 */
public class CldSearchResultUtil {

    private static final List<Spec.PoiSpec> resultList = new ArrayList<Spec.PoiSpec>();

    /**
     * 清除地图上的搜索结果
     */
    public static void clearSearchResultData() {
        synchronized (resultList) {
            resultList.clear();
        }
    }
}
