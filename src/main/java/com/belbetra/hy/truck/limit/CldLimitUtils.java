/*
 * Helpers for showing truck limits. They compute limit icon numbers and descriptions, store the
 * show-limits setting, build the route-card limit summary, and fill list-row icon widgets. Counts
 * and lists come from CldLimitManager, and the route count from CldRoute.
 */
package com.belbetra.hy.truck.limit;

import com.belbetra.nv.route.CldRoute;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine.HPIntResult;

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
		// A null limit or an empty type array falls back to limit_none, which then goes through
		// the range check below.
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
		// Types outside 0..limit_Construction use the all-day icon. For example, an in-range type
		// of 3 with size 2 gives 44000 + 30 + 2 = 44032. size itself is not checked.
		if (type < 0 || type > CldLimitType.limit_Construction) {
			type = CldLimitType.limit_allday;
		}
		return LIMIT_ICON_BASE + type * 10 + size;
	}

	/**
	 * 限行第index项的描述，没有时为空串
	 */
	public static String getLimitDesc(CldLimitInfoBean limit, int index) {
		String[] desc = limit == null ? null : limit.getLimitDesc();
		// Any missing array, out-of-range index or null entry gives "" instead of throwing.
		if (desc == null || index < 0 || index >= desc.length || desc[index] == null) {
			return "";
		}
		return desc[index];
	}

	private static final String KEY_LIMIT_TRAFFIC = "hy_show_limit_traffic";

	/** 地图上是否显示限行 */
	public static boolean showLimitTraffic() {
		// True when the setting has never been stored.
		return CldSetting.getBoolean(KEY_LIMIT_TRAFFIC, true);
	}

	public static void setLimitTraffic(boolean isShow) {
		CldSetting.put(KEY_LIMIT_TRAFFIC, isShow);
	}

	/**
	 * 路线卡片的限行摘要
	 * 
	 * @param pathIndex 路线序号（1起），-1为当前路线
	 */
	public static String getShowContent(int pathIndex) {
		int num = CldLimitManager.getInstance().getLimitNum();
		// With one route, or with pathIndex -1, the manager's overall count is used. Otherwise the
		// count comes from that path, and the second result (the truck-check count) is discarded.
		if (pathIndex != -1 && CldRoute.getNumOfMulRoute() > 1) { // 多条路径时按该路径统计（同A2的限行数）
			HPIntResult numOfLimit = new HPIntResult();
			CldLimitManager.getInstance().getNumOfLimitAndTruckCheck(pathIndex, numOfLimit, new HPIntResult());
			num = numOfLimit.getData();
		}
		// For example, 3 limits give "限行3处", and 0 gives "无限行".
		return num > 0 ? "限行" + num + "处" : "无限行";
	}

	/** 当前路线是否有限高或限宽 */
	public static boolean hasLimitHighOrWidth() {
		for (CldLimitInfoBean limit : CldLimitManager.getInstance().copyCldLimitInfo()) {
			int[] types = limit.getLimitType();
			// The loop is bounded by getNumOfLimitDetail, not by the array length, and only height
			// or width limit types count.
			for (int i = 0; types != null && i < limit.getNumOfLimitDetail(); i++) {
				if (types[i] == CldLimitType.limit_ht || types[i] == CldLimitType.limit_wd) {
					return true;
				}
			}
		}
		return false;
	}

	/** 路线详情第rdIndex行所在路段是否有禁行（窄路） */
	public static boolean hasNaRoad(int rdIndex, java.util.List<com.belbetra.nv.hy.narrowroad.CldNaRoadInfoBean> naRoads) {
		// A null list means no narrow road.
		for (int i = 0; naRoads != null && i < naRoads.size(); i++) {
			if (naRoads.get(i).reflectRdIndex == rdIndex) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 避让列表一行的图标：第rdIndex行路段上各限行的图标，其余图标隐藏
	 */
	public static void setListItemIcon(cnv.hf.widgets.HFImageWidget[] icons, int rdIndex, java.util.List<CldLimitInfoBean> limits,
			java.util.List<com.belbetra.nv.hy.narrowroad.CldNaRoadInfoBean> naRoads) {
		int n = 0;
		// Matching limits fill icons in list order until the icons run out. Any further matches
		// are dropped.
		for (int i = 0; limits != null && i < limits.size() && n < icons.length; i++) {
			if (limits.get(i).reflectRdIndex == rdIndex) {
				com.belbetra.cm.util.CldModeUtils.setWidgetDrawable(icons[n], getLimitIcon(limits.get(i), 1));
				icons[n++].setVisible(true);
			}
		}
		// Icons left unused are hidden. For example, with 3 icons and 1 match, icons[0] is shown
		// and icons[1] and icons[2] are hidden.
		for (; n < icons.length; n++) {
			icons[n].setVisible(false);
		}
	}
}
