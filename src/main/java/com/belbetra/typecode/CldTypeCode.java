/*
 * Maps POI category names to category codes and metro line numbers to display colors, both from
 * fixed tables.
 */
package com.belbetra.typecode;

import java.util.HashMap;
import java.util.Map;

/**
 * POI分类名称与分类编码
 */
public class CldTypeCode {
	private static final Map<String, String> CODES = new HashMap<String, String>();

	static {
		CODES.put("加油站", "2101");
		CODES.put("停车场", "2201");
		CODES.put("汽修", "2301");
		CODES.put("物流园", "2501");
		CODES.put("配货站", "2502");
		CODES.put("港口、码头", "2601");
		CODES.put("餐饮", "1301");
		CODES.put("酒店", "1401");
		CODES.put("住宿", "1401");
	}

	/**
	 * 分类名称对应的分类编码，多个以逗号分隔；未知分类返回空串
	 */
	public static String getCodeName(String categoryName) {
		// The name is trimmed before lookup, so " 加油站 " gives "2101"; null or unknown names give
		// an empty string, and 酒店 and 住宿 share one code.
		String code = categoryName == null ? null : CODES.get(categoryName.trim());
		return code == null ? "" : code;
	}

	/** 地铁线路颜色（0xAARRGGBB），按线路号；未知线路为灰色 */
	private static final long[] METRO_COLORS = { 0xFF00A040L, 0xFFFF7F00L, 0xFF00A2E8L, 0xFFE60012L,
			0xFF8E44ADL, 0xFF3CB371L, 0xFF0000CDL, 0xFFB8860BL, 0xFF7F6A59L, 0xFFF39800L, 0xFF7B0046L };

	/**
	 * 地铁线路号对应的颜色
	 */
	public static long getMetroColor(Integer lineNo) {
		if (lineNo != null && lineNo >= 1 && lineNo <= METRO_COLORS.length) {
			return METRO_COLORS[lineNo - 1];
		}
		return 0xFF808080L;
	}
}
