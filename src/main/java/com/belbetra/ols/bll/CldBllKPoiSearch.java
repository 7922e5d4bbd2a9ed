package com.belbetra.ols.bll;

/**
 * POI检索业务层
 */
public class CldBllKPoiSearch {

	/**
	 * 检索初始化参数
	 */
	public static class CldSearchInitOption {
	}
}
