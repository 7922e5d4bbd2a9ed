/*
 * Stores and reads whether live traffic is shown on the map, through CldSetting key
 * kclan_view_tmc.
 */
package com.belbetra.nv.setting;

import com.belbetra.setting.CldSetting;

/**
 * K云（路况）设置（保存在CldSetting中）
 */
public class CldKclanSetting {

    private static final String KEY_VIEW_TMC = "kclan_view_tmc";

    /**
     * 地图上是否显示实时路况
     */
    public static boolean isViewTmcOpen() {
        // Off until a value has been saved.
        return CldSetting.getBoolean(KEY_VIEW_TMC, false);
    }

    public static void setViewTmcOpen(boolean open) {
        CldSetting.put(KEY_VIEW_TMC, open);
    }
}
