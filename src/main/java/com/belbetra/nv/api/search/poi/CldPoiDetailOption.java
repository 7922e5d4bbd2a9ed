/*
 * Holds the inputs for a POI detail request: id, district, name, target coordinates and search
 * source, which defaults to unknown.
 */
package com.belbetra.nv.api.search.poi;

import com.belbetra.ols.search.bean.Search;

public class CldPoiDetailOption {
	public long poiId;
	/**
	 * 目标区域名称
	 */
	public String districtName = "";

	/**
	 * 目标点的经度
	 */
	public int x;
	/**
	 * 目标点的纬度;
	 */
	public int y;
	/**
	 * poi名字
	 */
	public String poiName = "";
	/**
	 * 搜索来源
	 */
	public Search.SearchFrom searchFrom = Search.SearchFrom.FROM_UNKNOWN;

}
