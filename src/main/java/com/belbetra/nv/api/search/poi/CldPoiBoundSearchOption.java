/*
 * Adds the shape coordinates that bound an area POI search to the shared search options.
 */
package com.belbetra.nv.api.search.poi;

import com.belbetra.ols.sap.bean.CldSapKRpsParm;

import java.util.List;

public class CldPoiBoundSearchOption extends CldPoiSearchBaceOption{
	
	/**
	 * 搜索范围
	 */
	public List<CldSapKRpsParm.CldShapeCoords> lstOfPoint;
}
