package com.belbetra.nv.api.search.poi;

/**
 * Receives the whole CldPoiResult together with the error code of the search.
 */
public interface OnPoiSearchResultListener {
	/**
	 * 获取POI检索结果
	 * @param errCode 错误码
	 * @param result 结果
	 */
	public void onGetPoiSearchResult(int errCode, CldPoiResult result);
}
