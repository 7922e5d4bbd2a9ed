/*
 * Holds along-route search settings on top of the base POI options: buffer radius, offline route
 * length, online detail and sort level, and the route shape points.
 */
package com.belbetra.nv.api.search.journey;

import com.belbetra.nv.api.search.poi.CldPoiSearchBaceOption;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;

import hmi.packages.HPDefine.HPWPoint;

import java.util.ArrayList;
import java.util.List;

public class CldJourneySearchOption extends CldPoiSearchBaceOption {

	public int radius = 0;
	
	/**
	 * Passed as the route-length limit to every offline engine search; the online search does not
	 * use it.
	 */
	public int offLineRouteLength = 10000;

	public Search.DetailLevel detailLevel = Search.DetailLevel.DETAIL_REGULAR;

	public Common.SortType sortType = Common.SortType.SORT_BY_DEFAULT;

	/**
	 * The first point is treated as the route start. The setter stores the caller's list itself.
	 */
	private List<HPWPoint> shapePoints = new ArrayList<HPWPoint>();

	/**
	 * @return the shapePoints
	 */
	public List<HPWPoint> getShapePoints() {
		return shapePoints;
	}

	/**
	 * @param shapePoints
	 *            the shapePoints to set
	 */
	public void setShapePoints(List<HPWPoint> shapePoints) {
		this.shapePoints = shapePoints;
	}
}
