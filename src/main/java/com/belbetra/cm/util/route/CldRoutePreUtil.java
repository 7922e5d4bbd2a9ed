/*
 * Reads and writes four route preferences in CldSetting, each under its own fixed key. Getters
 * return the stored value, or a default of 1 for the plan mode and false for each of the three
 * switches. Each setter writes its value as soon as it is called.
 */
package com.belbetra.cm.util.route;

import com.belbetra.setting.CldSetting;

/**
 * 路线偏好：规划方式（1推荐 2高速优先 16少走高速）、躲避拥堵、带车牌规划、按载重规划
 */
public class CldRoutePreUtil {

	/**
	 * Changing any of these key strings loses what was stored under the old one.
	 */
	private static final String KEY_PREFERENCE = "KEY_ROUTE_PREFERENCE";
	private static final String KEY_AVOID_BUSY = "KEY_ROUTE_AVOID_BUSY";
	private static final String KEY_LIMIT_DRIVE = "KEY_ROUTE_LIMIT_DRIVE";
	private static final String KEY_WEIGHT_PLANROUTE = "KEY_ROUTE_WEIGHT_PLANROUTE";

	/** 路线规划方式，未设置时为1（推荐） */
	public static int getPreference() {
		return CldSetting.getInt(KEY_PREFERENCE, 1);
	}

	public static void setPreference(int preference) {
		CldSetting.put(KEY_PREFERENCE, preference);
	}

	/** 是否躲避拥堵 */
	public static boolean getAvoidBusy() {
		return CldSetting.getBoolean(KEY_AVOID_BUSY, false);
	}

	public static void isAvoidBusy(boolean isAvoid) {
		CldSetting.put(KEY_AVOID_BUSY, isAvoid);
	}

	/** 是否带车牌（限行）规划 */
	public static boolean getLiMitDrive() {
		return CldSetting.getBoolean(KEY_LIMIT_DRIVE, false);
	}

	public static void isLimitDrive(boolean isLimit) {
		CldSetting.put(KEY_LIMIT_DRIVE, isLimit);
	}

	/** 是否按载重规划 */
	public static boolean getWeight_PlanRoute() {
		return CldSetting.getBoolean(KEY_WEIGHT_PLANROUTE, false);
	}

	public static void isSetWeight_PlanRoute(boolean isSet) {
		CldSetting.put(KEY_WEIGHT_PLANROUTE, isSet);
	}
}
