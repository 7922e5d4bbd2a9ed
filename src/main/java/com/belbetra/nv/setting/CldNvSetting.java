package com.belbetra.nv.setting;

import com.belbetra.setting.CldSetting;

/**
 * 导航设置（保存在CldSetting中）
 */
public class CldNvSetting {

    private static final String KEY_MUTE = "nv_mute";

    /**
     * 导航播报静音
     */
    public static void setMute(boolean mute) {
        CldSetting.put(KEY_MUTE, mute);
    }
}
