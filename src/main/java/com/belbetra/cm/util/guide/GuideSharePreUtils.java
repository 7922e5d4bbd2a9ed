/*
 * Stores a seen flag for each guide type as a boolean in CldSetting, under a key built from the
 * enum constant's name.
 */
package com.belbetra.cm.util.guide;

import com.belbetra.setting.CldSetting;

/**
 * 新手引导是否已看过（保存在CldSetting中）
 */
public class GuideSharePreUtils {

    public enum GuideType {
        /** 路况按钮引导图 */
        IMG_ROAD,
        /** 更多页电子狗气泡 */
        M_EDOG
    }

    /**
     * Gives keys such as "guide_IMG_ROAD", so renaming a constant changes its key and the stored
     * flag is lost.
     */
    private static String key(GuideType type) {
        return "guide_" + type.name();
    }

    /**
     * 该引导是否已看过
     */
    public static boolean hasGuide(GuideType type) {
        return CldSetting.getBoolean(key(type), false);
    }

    /**
     * 记为已看过
     */
    public static void setGuide(GuideType type) {
        CldSetting.put(key(type), true);
    }

    /**
     * 记为看过/没看过
     */
    public static void setGuide(GuideType type, boolean has) {
        CldSetting.put(key(type), has);
    }
}
