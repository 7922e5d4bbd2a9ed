/*
 * Keeps one process-wide list of hotspot entries that callers add to, replace or clear through
 * static methods, and reports that list to the current UI mode. sendUpdateMsg reads the shared
 * list: in portrait a non-empty list goes to the current mode as a click message, and an empty one
 * triggers an unfocus message. HotSpotPriority only holds integer priority constants for each
 * hotspot kind.
 */
package com.belbetra.cm.ui.hotspots;

import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.log.CldLog;

import java.util.ArrayList;
import java.util.List;

public class CldSpotManager {
	
	/**
	 * Shared by every static method; nothing reassigns it after initialization, so the null guards
	 * below always pass.
	 */
	private static List<CldSpot> listHotSpots = new ArrayList<CldSpot>();
	
	/**
	 * Appends without checking for duplicates or null, so the same spot can appear more than once.
	 */
	public static void addToHotSpots(CldSpot spot) {
		if (listHotSpots != null) {
			listHotSpots.add(spot);
		}
	}
	
	/**添加一组数据，旧的数据不删除**/
	public static void addListToHotSpots(List<CldSpot> list) {
		if (listHotSpots != null) {
			listHotSpots.addAll(list);
		}
	}
	
	/**替换热点集合，删除旧的数据，添加新集合到热点集合**/
	public static void replaceHotSpots(List<CldSpot> list) {
		if (listHotSpots != null) {
			listHotSpots.clear();
			// addAll throws NullPointerException on a null list, and by then clear has already
			// emptied the old data.
			listHotSpots.addAll(list);
		}
	}
	
	/**清除所有的热点集合**/
	public static void clear() {
		if (listHotSpots != null) {
			listHotSpots.clear();
		}
	}
	
	/**
	 * Acts only in portrait. With spots it sends MSG_ID_HOTSPOT_CLICK with the list object itself,
	 * not a copy; with none it sends MSG_ID_HOTSPOT_UNFOCUS. Nothing is sent when there is no
	 * current mode.
	 */
	public static void sendUpdateMsg() {
		if (!CldModeUtils.isPortraitScreen()) {
			CldLog.d("kclan", "horiztal not click kclan");
			return;
		}
		HFModeWidget pWidget = HFModesManager.getCurrentMode();
		if (listHotSpots.size() > 0) {
			if (pWidget != null) {
	            HFModesManager.getCurrentMode().sendMessage(CLDMessageId.MSG_ID_HOTSPOT_CLICK, listHotSpots);
			}
		} else {
			if (pWidget != null) {
				// The unfocus message goes through the manager's static sendMessage with null
				// target and payloads, while the click message targets the current mode directly.
				HFModesManager.sendMessage(null, CLDMessageId.MSG_ID_HOTSPOT_UNFOCUS, null, null);
            }
		}
	}
	
	/**
	 * Several kinds share a value, e.g. NR_PARK and NR_GAS are both 11 and most others are 10, so
	 * a value alone does not identify a kind.
	 */
	public static class HotSpotPriority {
		/**停车场**/
		public static final int NR_PARK = 11;
		/**加油站**/
		public static final int NR_GAS = 11;
		public static final int NR_HOTEL = 10;
		public static final int NR_FOOD = 10;
		/**景点**/
		public static final int NR_SCENIC = 10;
		/**自动服务**/
		public static final int NR_ATM = 10;
		/**厕所**/
		public static final int NR_TOILET = 10;
		/**维修站**/
		public static final int NR_REPAIR = 10;
		/**汽车维修**/
		public static final int NR_CAR_REPAIR = 10;
		/**换胎**/
		public static final int NR_TIRE_REPAIR = 10;
		/**公交站**/
		public static final int NR_LOAD_ST = 10;
		/**充电站**/
		public static final int NR_CHARGE = 10;
		public static final int NR_AIR_GAS = 10;
		public static final int NJ_ITS = 10;
		/**超速报警**/
		public static final int CORP_WARNING = 10;
		/**缴费点**/
		public static final int PAYPOI = 10;
		/**酷第一个POI**/
		public static final int KU = 10;
		/**限行查询接口**/
		public static final int NR_LIMIT_CHECK = 10;
		
		public static final int SHARE_MAP_POI = 12;
		public static final int DN_PARK = 12;
		/**车队成员**/
		public static final int TRAVEL_TEAM = 11;
		/**限行信息**/
		public static final int HY_LIMIT = 13;
		/**搜索结果**/
		public static final int SEARCH_RESULT = 13;
		/**长按地图经纬度气泡显示和小旗子三种气泡显示优先级一样**/
		public static final int CAL_POINT = 14;

		/**
		 * At 9 this is the lowest value in the set; CAL_POINT at 14 is the highest.
		 */
		public static final int OLD_DES = 9;
	}
}
