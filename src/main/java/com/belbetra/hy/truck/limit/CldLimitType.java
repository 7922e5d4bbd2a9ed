/*
 * Integer codes for restriction reasons, stored in CldLimitInfoBean type arrays and chosen from
 * engine flag bits by CldLimitManager.
 */
package com.belbetra.hy.truck.limit;

/**
 * limit_none equals -1, the value left in unused slots of the type array and returned by
 * getLimitMainType when no bit matches.
 */
public class CldLimitType {
	/**
	 * 限行原因常量-禁行
	 */
	public static final int limit_Forbidden = 8;
	/**
	 * 限行原因常量-超高
	 */
	public static final int limit_ht = 0;
	/**
	 * 限行原因常量-超重
	 */
	public static final int limit_wt = 1;
	/**
	 * 限行原因常量-超宽
	 */
	public static final int limit_wd = 2;
	/**
	 * 限行原因常量-交通规则
	 */
	public static final int limit_trafficRule = 3;
	/**
	 * 限行原因常量-全天禁行
	 */
	public static final int limit_allday = 4;
	/**
	 * 限行原因常量-时间
	 */
	public static final int limit_time = 5;
	/**
	 * 限行原因常量-检查站
	 */
	public static final int limit_check = 6;
	/**
	 * 限行原因常量-车牌检查
	 */
	public static final int limit_Vehicle = 7;
	/**
	 * 限行原因常量-车轴
	 */
	public static final int limit_RestrictAxle = 9;
	/**
	 * 限行原因常量-施工
	 */
	public static final int limit_Construction = 10;
	/**
	 * 限行原因常量-未知
	 */
	public static final int limit_none = -1;
}
