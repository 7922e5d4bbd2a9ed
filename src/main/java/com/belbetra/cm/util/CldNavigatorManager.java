/*
 * Reads and writes the navigation view mode in settings under one key, defaulting to 1 when
 * nothing is stored.
 */
package com.belbetra.cm.util;

import com.belbetra.setting.CldSetting;

/**
 * 导航视角设置：0 正北向上，1 车头向上，2 3D
 */
public class CldNavigatorManager {

    private static final String KEY_NAVI_ANGLE_VIEW = "nv_navi_angle_view";

    public static int getNavigatorAngleView() {
        return CldSetting.getInt(KEY_NAVI_ANGLE_VIEW, 1);
    }

    public static void setNavigatorAngleView(int angleView) {
        CldSetting.put(KEY_NAVI_ANGLE_VIEW, angleView);
    }
}
