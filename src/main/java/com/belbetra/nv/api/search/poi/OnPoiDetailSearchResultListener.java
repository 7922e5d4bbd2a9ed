package com.belbetra.nv.api.search.poi;

import com.belbetra.ols.search.bean.Spec;

/**
 * Receives one POI spec together with the error code of the detail search.
 */
public interface OnPoiDetailSearchResultListener {
	/**
	 * 获取poi详情检索结果
	 * @param errCode 错误码
	 * @param result 结果
	 */
	public void onGetPoiDetailResult(int errCode, Spec.PoiSpec result);
}
