package com.belbetra.nv.api.search.busline;

/**
 * 
 * <p>
 *  公交检索结果监听
 * </p>
 * 
 */
public interface OnBuslineSearchResultListener {
	/**
	 * 获取公交路线检索结果、公交路线详情检索结果
	 * 
	 * @param result
	 *            检索结果
	 */
	public void onGetBuslineSearchResult(int error, CldBuslineResult result);

}
