/*
 * Adds location filters to the base POI options: district, city, a center point with radius,
 * lat/lng bounds, key-value pairs and a route point list, plus detail level, sort order and flags
 * for route end, no jump and auto expand.
 */
package com.belbetra.nv.api.search.poi;

import com.belbetra.nv.api.model.CldLatLngBounds;
import com.belbetra.nv.search.SearchPattern;
import com.belbetra.ols.sap.bean.CldSapKRpsParm;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;

import java.util.List;

public class CldPoiSearchOption extends CldPoiSearchBaceOption {
	/**区域ID*/
	public int districtId = 0;
    /**检索城市*/
	public String cityName = "";
	/**中心点*/
	public long x = 0L;
	/**
	 * Together with x forms the center point; both default to 0.
	 */
	public long y = 0L;
	/**检索区域*/
	public String districtName = "";
	public int radius = 0;
	/**经纬度范围*/
	public CldLatLngBounds latLngBounds;
	public List<Common.KVPair> lstOfKv;
	/**检索路线*/
	public List<CldSapKRpsParm.CldShapeCoords> lstOfPoint;
	/**搜索模式*/
	public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
	/**详细等级*/
	public Search.DetailLevel detailLevel = Search.DetailLevel.DETAIL_REGULAR;
	/**排序类型*/
	public Common.SortType sortType = Common.SortType.SORT_BY_DEFAULT;
	/**终点查询*/
	public boolean isRoutEnd = false;
	/**不跳转*/
	public boolean noJump = false;
	/**行驶时是否开启自动扩展查询*/
	public boolean isAutoExpand = false;
}
