/*
 * Smart POI search options: a lat/lng bounding box, key-value attributes, a query point and a
 * route-end flag on top of the base settings.
 */
package com.belbetra.nv.api.search.poi;

import com.belbetra.nv.api.model.CldLatLngBounds;
import com.belbetra.ols.search.bean.Common;

import java.util.List;

public class CldPoiSmartSearchOption extends CldPoiSearchBaceOption {
	/**经纬度范围*/
	public CldLatLngBounds latLngBounds;
	/**车联网属性*/
	public List<Common.KVPair> lstOfKv;
	/**检索点*/
	public long x = 0L;
	public long y = 0L;
	/**终点查询*/
	public boolean isRoutEnd = false;
}
