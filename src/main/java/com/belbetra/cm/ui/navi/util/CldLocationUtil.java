package com.belbetra.cm.ui.navi.util;

import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;

import cnv.hf.widgets.HFModeFragment;
import hmi.packages.HPDefine;

/**
 * 定位按钮与车标相关的界面工具
 */
public class CldLocationUtil {

    /**
     * 点击"我的位置"：地图平移到当前位置并跟随车标；尚未定位时提示
     */
    public static void dealClickMyLoc(HFModeFragment mode) {
        final HPDefine.HPWPoint loc = CldLocator.getLocationPosition();
        if (loc == null) {
            if (mode != null) {
                ToastDialog.showToast(mode.getContext(), "正在定位，请稍候");
            }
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
        CldModeUtils.updateBuildShow(false);
        CldMapController.getInstatnce().updateMap(true);
    }
}
