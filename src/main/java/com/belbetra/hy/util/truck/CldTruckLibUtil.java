/*
 * Turns saved truck parameters into bare numeric text. Length comes from an index in the truck
 * beans. Height, width and weight come from saved setting strings with the unit removed.
 */
package com.belbetra.hy.util.truck;

import com.belbetra.hy.truck.CldTruckBeans;
import com.belbetra.setting.CldSetting;

/**
 * 车辆参数显示：长/高/宽/重的数值文字（不含单位），未设置时为空串
 */
public class CldTruckLibUtil {

	/** 长度档位（TruckLenIndex 1~4）对应的米数 */
	private static final String[] TRUCK_LEN_TEXT = { "", "6", "10", "11.75", "11.75以上" };

	public static String getTruckLength() {
		int index = CldTruckBeans.getInstance().getTruckLenIndex();
		// Index 0 or an out-of-range index yields an empty string; index 3, for example, gives
		// 11.75.
		return index > 0 && index < TRUCK_LEN_TEXT.length ? TRUCK_LEN_TEXT[index] : "";
	}

	public static String getTruckHeight() {
		return getValue("KEY_Y1_TRUCKPARAM_HEIGHTNAME", "m");
	}

	public static String getTruckWidth() {
		return getValue("KEY_Y1_TRUCKPARAM_WIDTHNAME", "m");
	}

	public static String getTruckWeight() {
		return getValue("KEY_Y1_TRUCKPARAM_WEIGHTNAME", "吨");
	}

	/** 已保存的档位文字去掉单位，如"3.4~3.9m"为"3.4~3.9" */
	private static String getValue(String key, String unit) {
		String text = CldSetting.getString(key);
		// A missing setting gives an empty string rather than null.
		return text == null ? "" : text.replace(unit, "");
	}
}
