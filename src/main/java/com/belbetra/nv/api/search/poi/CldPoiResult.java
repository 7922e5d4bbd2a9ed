package com.belbetra.nv.api.search.poi;

import com.belbetra.nv.api.search.busline.CldBuslineResult;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

import java.util.ArrayList;
import java.util.List;

public class CldPoiResult {
	/**
	 * Starts as an empty list, and busLineResult as an empty result, so both getters return
	 * non-null unless a setter is given null.
	 */
	private List<Spec.PoiSpec> pois = new ArrayList<Spec.PoiSpec>();
	/**
	 * geoItem, routingResult and searchInfo stay null until they are set.
	 */
	private Geo.GeoItem geoItem;
	private Search.RoutingResult routingResult;
	private CldBuslineResult busLineResult = new CldBuslineResult();
	private int totalCount = 0;
	private Search.SearchInfo searchInfo;
	/**
	 * 首选POI的index
	 * -1表示没有首选POI
	 * >=0表示有首选POI
	 */
	private int preferredIndex = -1;
	/**
	 * 结果来源类型
	 */
	public Search.SearchResultType resultType = Search.SearchResultType.RESULT_SEARCH;
	
	/**
	 * @return the pois
	 */
	public List<Spec.PoiSpec> getPoisList() {
		return pois;
	}

	/**
	 * @param pois the pois to set
	 */
	public void setPois(List<Spec.PoiSpec> pois) {
		// Stores the caller's list itself, so later changes on either side show in both.
		this.pois = pois;
	}

	/**
	 * @return the geoItem
	 */
	public Geo.GeoItem getGeoItem() {
		return geoItem;
	}

	/**
	 * @param geoItem the geoItem to set
	 */
	public void setGeoItem(Geo.GeoItem geoItem) {
		this.geoItem = geoItem;
	}

	/**
	 * @return the routingResult
	 */
	public Search.RoutingResult getRoutingResult() {
		return routingResult;
	}

	/**
	 * @param routingResult the routingResult to set
	 */
	public void setRoutingResult(Search.RoutingResult routingResult) {
		this.routingResult = routingResult;
	}
	
	/**
	 * @return the busLineResult
	 */
	public CldBuslineResult getBusLineResult() {
		return busLineResult;
	}

	/**
	 * @param busLineResult the busLineResult to set
	 */
	public void setBusLineResult(CldBuslineResult busLineResult) {
		this.busLineResult = busLineResult;
	}

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		// Stored apart from pois and not derived from its size.
		this.totalCount = totalCount;
	}
	
	/**
	 * @return the searchInfo
	 */
	public Search.SearchInfo getSearchInfo() {
		return searchInfo;
	}


	/**
	 * 设置搜索结果的
	 * SearchInfo信息<br>
	 * 说明：主要包括搜索标志searchTag，可用来判断本次搜索结果是否还来源自最新的搜索；
	 * @param searchInfo
	 */
	public void setSearchInfo(Search.SearchInfo searchInfo) {
		this.searchInfo = searchInfo;
	}
	
	/**
	 * @return the preferredIndex
	 */
	public int getPreferredIndex() {
		return preferredIndex;
	}

	/**
	 * @param preferredIndex the preferredIndex to set
	 */
	public void setPreferredIndex(int preferredIndex) {
		// Not checked against the size of pois; -1 means there is no preferred POI.
		this.preferredIndex = preferredIndex;
	}
	
	
}
