/*
 * Holds the options for a POI search within a city: city id and name, district, pass-point and
 * jump flags, and key-value pairs.
 */
package com.belbetra.nv.api.search.poi;

import com.belbetra.ols.search.bean.Common;

import java.util.List;

public class CldPoiCitySearchOption extends CldPoiSearchBaceOption {

	/**
	 * 城市id
	 */
	public int cityid = 0;
	/**
	 * 城市name
	 */
	public String cityName = "";
	/**
	 * 添加经过点时搜索经过点判断参数
	 */
	public boolean isRoutEnd = false;
	/**
	 * 不开启明暗态跳转
	 */
	public boolean noJump = false;
	/**
	 * 区域
	 */
	public String districtName = "";

	public List<Common.KVPair> lstOfKv;

}
