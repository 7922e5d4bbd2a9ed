/*
 * Maps truck height, width and weight band indexes to display text, and reads or deletes the
 * serialized truck-parameter file in the app path. The public static fields keep the
 * route-preference screen's original text and weight choice for as long as the process lives.
 */
package com.belbetra.hy.truck;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.setting.CldSetting;

/**
 * 货车参数工具：高、宽、总重的档位文字表（下标从0开始，与CldTruckBeans的分类值减1对应），
 * 车辆参数文件的读取与删除。
 */
public class CldTruckUtil {

	private static final String TAG = "CldTruckUtil";

	/** 路线偏好(F3)打开时的高/宽/重文字，取消时恢复 */
	public static String old_trukhigh;
	/**
	 * Together with old_trukhigh, these strings are restored when the route-preference screen is
	 * cancelled.
	 */
	public static String old_trukwidth;
	public static String old_trukweight;
	/** 路线偏好(F3)中"按载重规划"的当前选择 */
	public static boolean isWeight_PlanRoute = false;

	/** 车辆参数文件名（序列化的CldTruckBeans） */
	private static final String TRUCK_PARAM_FILE = "truckparam.dat";

	/** 高度档位，对应TruckHtIndex 1~7 */
	private static final String[] TRUCK_HT_TEXT = { "少于2.4m", "2.4~2.9m",
			"2.9~3.4m", "3.4~3.9m", "3.9~4.4m", "4.4~4.9m", "高于4.9m" };

	/** 宽度档位，对应TruckWdIndex 1~3 */
	private static final String[] TRUCK_WD_TEXT = { "少于2.0m", "2.0~2.5m",
			"2.5~3m" };

	/** 总重档位，对应TruckWtIndex 1~15 */
	private static final String[] TRUCK_WT_TEXT = { "1.8吨以下", "1.8~5吨",
			"5~10吨", "10~15吨", "15~20吨", "20~30吨", "30~40吨", "40~50吨",
			"50~60吨", "60~70吨", "70~80吨", "80~90吨", "90~100吨", "100~110吨",
			"110吨以上" };

	/** 高度档位文字，越界时为空串 */
	public static String getTruckHtText(int index) {
		return getText(TRUCK_HT_TEXT, index);
	}

	/** 宽度档位文字，越界时为空串 */
	public static String getTruckWdText(int index) {
		return getText(TRUCK_WD_TEXT, index);
	}

	/** 总重档位文字，越界时为空串 */
	public static String getTruckWtText(int index) {
		return getText(TRUCK_WT_TEXT, index);
	}

	/**
	 * Index 0 is the first band. For example, getTruckWdText(2) gives "2.5~3m", while
	 * getTruckWdText(3) or any negative index gives "".
	 */
	private static String getText(String[] texts, int index) {
		if (index < 0 || index >= texts.length) {
			return "";
		}
		return texts[index];
	}

	/** 已保存的车辆参数文字（KEY_Y1_TRUCKPARAM_HEIGHTNAME/WIDTHNAME/WEIGHTNAME） */
	public static String getTruckParam(String key) {
		return CldSetting.getString(key);
	}

	private static File getParamFile() {
		// The file name is resolved under CldNvBaseEnv's app path each time, so it follows that
		// path if it changes.
		return new File(CldNvBaseEnv.getAppPath(), TRUCK_PARAM_FILE);
	}

	/** 读取车辆参数文件，无文件或读取失败时为null */
	public static CldTruckBeans readParams() {
		File file = getParamFile();
		if (!file.exists()) {
			return null;
		}
		// try-with-resources closes the stream on every path. A corrupt file, an unknown class or
		// an object of another type is logged and gives null.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (CldTruckBeans) in.readObject();
		} catch (Exception e) {
			CldLog.e(TAG, "readParams: " + e.getMessage());
			return null;
		}
	}

	/** 删除车辆参数文件，并让CldTruckBeans下次重新读取 */
	public static void deleteFile() {
		File file = getParamFile();
		if (file.exists()) {
			file.delete();
		}
		CldTruckBeans.setInstance(null);
	}
}
