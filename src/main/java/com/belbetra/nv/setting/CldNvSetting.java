/*
 * Navigation preferences kept in CldSetting: voice mute, concise voice and the day-night mode,
 * each under its own key, with a default applied on read.
 */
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

    public static boolean isMute() {
        // Unmuted when no value has been saved.
        return CldSetting.getBoolean(KEY_MUTE, false);
    }

    private static final String KEY_CONCISE = "nv_voice_concise";
    private static final String KEY_DAY_NIGHT = "nv_day_night_mode";

    /** 简洁播报（否则详细） */
    public static void setVoiceConcise(boolean concise) {
        CldSetting.put(KEY_CONCISE, concise);
    }

    public static boolean isVoiceConcise() {
        // Detailed voice when no value has been saved.
        return CldSetting.getBoolean(KEY_CONCISE, false);
    }

    /** 导航昼夜模式：0自动 1黑夜 2白天 */
    public static void setNaviDayNightMode(int mode) {
        CldSetting.put(KEY_DAY_NIGHT, mode);
    }

    public static int getNaviDayNightMode() {
        // Automatic mode, 0, when nothing has been saved.
        return CldSetting.getInt(KEY_DAY_NIGHT, 0);
    }
}
