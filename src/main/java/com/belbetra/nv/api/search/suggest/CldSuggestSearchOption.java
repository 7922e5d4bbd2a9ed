/*
 * Inputs read by CldSuggestSearch.search; when x or y is left at 0, the current map center is used
 * instead.
 */
package com.belbetra.nv.api.search.suggest;

import com.belbetra.nv.api.model.CldLatLngBounds;
import com.belbetra.ols.search.bean.Search;

/**
 * 关键字提示（suggest）检索参数类
 */
public class CldSuggestSearchOption {
	/**地理区域*/
	public CldLatLngBounds latLngBounds;
	/**提示关键字*/
	public String keyword = "";
	/**城市编码*/
	public int cityId = -1;
	/**要查询的中心点坐标，用于可选的poi排序*/
	public long x = 0L;
	public long y = 0L;
	/**数据来源*/
	public Search.SearchFrom searchFrom = Search.SearchFrom.FROM_UNKNOWN;
}
