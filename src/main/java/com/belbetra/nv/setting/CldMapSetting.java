/*
 * Persists the day or night map render mode in CldSetting under one key.
 */
package com.belbetra.nv.setting;

import com.belbetra.setting.CldSetting;

/**
 * 地图设置（保存在CldSetting中）
 */
public class CldMapSetting {

    private static final String KEY_MAP_RENDER_MODE = "map_render_mode";

    /**
     * 地图渲染模式：1 白天，2 黑夜
     */
    public static int getMapRenderMode() {
        // Falls back to 1, day mode, when nothing has been saved.
        return CldSetting.getInt(KEY_MAP_RENDER_MODE, 1);
    }

    public static void setMapRenderMode(int mode) {
        CldSetting.put(KEY_MAP_RENDER_MODE, mode);
    }
}
