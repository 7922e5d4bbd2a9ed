/*
 * Callback that receives an error code and the result of a POI detail search.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;

/**
 * POI详情检索结果监听
 */
public interface CldOnPoiDetailSearchResultListener {
	void onGetPoiDetailResult(int err, CldPoiDetailResult result);
}
