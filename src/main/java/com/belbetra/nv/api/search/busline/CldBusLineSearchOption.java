package com.belbetra.nv.api.search.busline;

import com.belbetra.nv.api.model.CldLatLngBounds;
import com.belbetra.ols.search.bean.Common;

/**
 * 
 * CldBusLineSearchOption <br/>
 * 
 * 公交路段检索接口参数类
 * 
 */
public class CldBusLineSearchOption {
	/**
	 * 起始页
	 */
	public int pageNum = 0;
	/**
	 * 每页显示条数. 默认显示8条
	 */
	public int pageCapacity = 8;

	/**
	 * 检索关键字或者路段名。
	 * 如：公交车140路 必须
	 */
	public String keyword = "";
	/**
	 * 区域ID。可选（0为全国）
	 */
	public int cityId = 0;

	/**
	 * 检索中心点的X坐标。可选，为0时使用地图中心点
	 */
	public long x;
	/**
	 * 检索中心点的Y坐标。可选，为0时使用地图中心点
	 */
	public long y;
	/**
	 * 搜索的经纬度范围。可选
	 */
	public CldLatLngBounds latLngBounds;
	/**
	 * 结果排序方式。默认按默认排序
	 */
	public Common.SortType sortType = Common.SortType.SORT_BY_DEFAULT;

}
