/*
 * Static helpers for the live-traffic display. They toggle the traffic button's selected state, or
 * restore it from the persisted CldKclanSetting flag. When traffic is on, they request a map
 * refresh. They also compute engine image ids for traffic events and fellow markers, and hold two
 * visibility flags.
 */
package com.belbetra.cm.ui.navi.util;

import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.CldModeUtils.CldCommCtrlId;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.setting.CldKclanSetting;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModeFragment;

/**
 * K云（实时路况）界面工具
 */
public class CldKclanUtil {

    /**
     * 切换路况显示，更新界面上路况按钮的选中状态并提示
     */
    public static void setTmcSwitch(HFModeFragment mode) {
        // Reads then writes the stored flag, so each call flips it. The button and the toast
        // follow the new value, and a null mode still flips the setting.
        boolean open = !CldKclanSetting.isViewTmcOpen();
        CldKclanSetting.setViewTmcOpen(open);
        if (mode != null) {
            HFBaseWidget btn = CldModeUtils.findWidgetById(mode, CldCommCtrlId.COMMON_BTN_TMCSWITCH);
            if (btn != null) {
                btn.setSelected(open ? 1 : 0);
            }
            ToastDialog.showToast(mode.getContext(), open ? "实时路况已开启" : "实时路况已关闭");
        }
    }

    /**
     * 比例尺变化后按需刷新路况事件
     */
    public static void tryToUpdateKClanEvent() {
        if (CldKclanSetting.isViewTmcOpen()) {
            CldMapController.getInstatnce().updateMap(true);
        }
    }

    /** 路况事件图标（引擎图片号）：按来源分，size 1小 2中 3大 */
    public static int getRcEventIcon(com.belbetra.kclan.ktmc.CldEventInfo event, int size, boolean isDay) {
        // Example: Source 0, size 2 and night give 74400+0+2+5 = 74407; any nonzero Source adds
        // 10.
        return 74400 + (event.Source == 0 ? 0 : 10) + size + (isDay ? 0 : 5);
    }

    /** 路况事件的描述文字（道路+事件） */
    public static String getRouteRcEventDesc(com.belbetra.kclan.ktmc.CldEventInfo event) {
        // A null eventDesc yields an empty string; otherwise road and event text are joined with
        // no separator.
        return event.eventDesc != null ? event.eventDesc.RoadDesc + event.eventDesc.EventDesc : "";
    }

    /** K友图标（引擎图片号） */
    public static int getKFellowIcon(com.belbetra.ols.module.position.bean.CldKFellow kFellow) {
        return 74500;
    }

    /** 地图上是否显示K友 */
    private static boolean kFellowVisible = true;
    /** 地图上是否显示路况事件 */
    private static boolean rcEventVisible = true;

    /**
     * 按路况设置初始化界面上路况按钮的选中状态
     */
    public static void initTmcSwitch(HFModeFragment mode) {
        // Unlike setTmcSwitch, this only mirrors the stored setting and does not change it or show
        // a toast.
        if (mode != null) {
            HFBaseWidget btn = CldModeUtils.findWidgetById(mode, CldCommCtrlId.COMMON_BTN_TMCSWITCH);
            if (btn != null) {
                btn.setSelected(CldKclanSetting.isViewTmcOpen() ? 1 : 0);
            }
        }
    }

    public static void setKFellowVisible(boolean visible) {
        kFellowVisible = visible;
    }

    public static void setRcEventVisible(boolean visible) {
        rcEventVisible = visible;
    }
}
