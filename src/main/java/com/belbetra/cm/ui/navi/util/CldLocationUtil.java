/*
 * Handles the my-location button and related map view updates. dealClickMyLoc picks one of three
 * outcomes from the located position and the cursor mode. The smooth move's end callback is what
 * switches the map into follow mode, so the mode changes only after the move finishes.
 */
package com.belbetra.cm.ui.navi.util;

import android.content.Intent;

import com.belbetra.cm.ui.route.mode.CldModeB51;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModesManager;
import hmi.packages.HPDefine;

/**
 * 定位按钮与车标相关的界面工具
 */
public class CldLocationUtil {

    /**
     * 点击"我的位置"：地图平移到当前位置并跟随车标；已在跟随车标时打开我的位置页B51；尚未定位时提示
     */
    public static void dealClickMyLoc(HFModeFragment mode) {
        // loc is final so the anonymous listener below can capture it.
        final HPDefine.HPWPoint loc = CldLocator.getLocationPosition();
        if (loc == null) {
            if (mode != null) {
                ToastDialog.showToast(mode.getContext(), "正在定位，请稍候");
            }
            return;
        }
        // Cursor mode 0 means the map already follows the car, so the tap opens B51 instead of
        // moving. With a null mode the code falls through to the move.
        if (CldMapApi.getMapCursorMode() == 0 && mode != null) {
            HFModesManager.createMode(new Intent(mode.getContext(), CldModeB51.class));
            return;
        }
        CldModeUtils.smoothMoveMap(mode, CldMapApi.getNMapCenter(), loc, true,
                new CldModeUtils.ISmoothMoveMapListener() {
                    @Override
                    public void onMoveEnd(HPDefine.HPWPoint curCenter) {
                        // 光标模式0：地图跟随车标
                        CldMapApi.setMapCursorMode(0);
                        CldMapApi.setNMapCenter(loc);
                        CldMapController.getInstatnce().updateMap(true);
                    }
                });
    }

    /**
     * 按当前地图视角更新楼块显示
     */
    public static void updateBuildVisible() {
        // The map is redrawn right after the building display is updated, so the change shows at
        // once.
        CldModeUtils.updateBuildShow(false);
        CldMapController.getInstatnce().updateMap(true);
    }

    /**
     * 定位按钮的图标状态：0 地图已离开车标（点击回到车标），1 地图跟随车标
     */
    public static void setPositionDrawable(HFModeFragment mode, int state) {
        if (mode == null) {
            return;
        }
        // state is passed straight to setSelected; a missing button is ignored.
        HFBaseWidget btn = mode.findWidgetByName("btnPostion");
        if (btn != null) {
            btn.setSelected(state);
        }
    }
}
