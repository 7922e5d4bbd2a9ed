package com.belbetra.hy.truck.limit;

/**
 * 限行显示工具：限行图标
 */
public class CldLimitUtils {

	/** 限行图标（引擎图片号）起始值，每种限行类型占3个尺寸（1小 2中 3大） */
	private static final int LIMIT_ICON_BASE = 44000;

	/**
	 * 限行图标
	 * 
	 * @param limit 限行，按其主类型（第一个类型）取图标
	 * @param size 1小 2中 3大
	 */
	public static int getLimitIcon(CldLimitInfoBean limit, int size) {
		int[] types = limit == null ? null : limit.getLimitType();
		int type = (types == null || types.length == 0) ? CldLimitType.limit_none : types[0];
		return getLimitIcon(type, size);
	}

	/**
	 * 限行图标
	 * 
	 * @param type 限行类型（CldLimitType），未知类型用通用限行图标
	 * @param size 1小 2中 3大
	 */
	public static int getLimitIcon(int type, int size) {
		if (type < 0 || type > CldLimitType.limit_Construction) {
			type = CldLimitType.limit_allday;
		}
		return LIMIT_ICON_BASE + type * 10 + size;
	}
}
