/*
 * Holds process-wide state for the truck map markers: the selected marker type and whether markers
 * are shown. drawLimitMarker reads both fields, so setLimitType or changeShowMarker must run
 * before it for a change to reach the map. changeShowMarker also toggles the existing "limit"
 * hot-spot group at once. setItemLimitContent fills one list row from a single restriction.
 */
package com.belbetra.hy.ui.truck.mode;

import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.CldMapController;

/**
 * 货车界面工具：限行/禁行/检查点标注的显示类型与开关
 */
public class CldTruckUiUtil {

	/** 当前显示的标注类型："limit_pass" 限行，"limit_road" 禁行，"limit_check" 检查点 */
	private static String limitType = "limit_pass";
	private static boolean isShowMarker = true;

	public static void setLimitType(String type) {
		limitType = type;
	}

	public static String getShowLimitType() {
		return limitType;
	}

	/** 显示或隐藏标注 */
	public static void changeShowMarker(boolean isShow) {
		isShowMarker = isShow;
		CldHotSpotManager.getInstatnce().setHotSpotGroupVisibleByKey("limit", isShow);
	}

	/**
	 * 按当前类型画标注：限行类型时把路线的限行放到地图上，其他类型去掉限行标注
	 * 
	 * @param focus 需突出的限行（可为null）
	 */
	public static void drawLimitMarker(CldLimitInfoBean focus) {
		// Restrictions are put on the map only when markers are on and the pass type is selected.
		// Any other combination removes the limit group and redraws the map, so switching to the
		// road or check type clears them.
		if (isShowMarker && "limit_pass".equals(limitType)) {
			CldLimitManager.getInstance().playToMap();
		} else {
			CldHotSpotManager.getInstatnce().removeHotSpotGroup("limit");
			CldMapController.getInstatnce().updateMap(true);
		}
	}

	/**
	 * 列表一行显示一条限行：图标、说明、距离、道路
	 * 
	 * @param iconSize 图标尺寸（1小 2中 3大）
	 */
	public static void setItemLimitContent(CldLimitInfoBean limit, cnv.hf.widgets.HFImageWidget img,
			cnv.hf.widgets.HFLabelWidget lblDesc, cnv.hf.widgets.HFLabelWidget lblDis, cnv.hf.widgets.HFLabelWidget lblRoad,
			cnv.hf.widgets.HFLabelWidget lblTraffic, cnv.hf.widgets.HFLabelWidget lblTrafficDis,
			cnv.hf.widgets.HFLabelWidget lblTime, cnv.hf.widgets.HFLabelWidget lblDetail, int iconSize) {
		com.belbetra.cm.util.CldModeUtils.setWidgetDrawable(img, com.belbetra.hy.truck.limit.CldLimitUtils.getLimitIcon(limit, iconSize));
		String[] desc = limit.getLimitDesc();
		// Falls back to a fixed label when the restriction has no description lines.
		lblDesc.setText(desc != null && desc.length > 0 ? desc[0] : "限行");
		lblDis.setText(com.belbetra.cm.util.CldDataFromat.formateDis(limit.getDisToCar()));
		// A null road name becomes an empty string so the label never shows stale text.
		lblRoad.setText(limit.getRoadName() == null ? "" : limit.getRoadName());
		// Traffic, time and detail labels are hidden for restriction rows.
		com.belbetra.cm.util.CldModeUtils.setWidgetVisible(false, lblTraffic, lblTrafficDis, lblTime, lblDetail);
	}
}
