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
		String code = categoryName == null ? null : CODES.get(categoryName.trim());
		return code == null ? "" : code;
	}
}
