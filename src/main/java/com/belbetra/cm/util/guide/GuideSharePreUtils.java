package com.belbetra.cm.util.guide;

import com.belbetra.setting.CldSetting;

/**
 * 新手引导是否已看过（保存在CldSetting中）
 */
public class GuideSharePreUtils {

    public enum GuideType {
        /** 路况按钮引导图 */
        IMG_ROAD
    }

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
}
