/*
 * Marks the more-page activity dot as seen by copying the last shown title into the seen key.
 */
package com.belbetra.cm.ui.popularize.util;

import com.belbetra.setting.CldSetting;

/**
 * 活动提示圈圈
 */
public class CldPopularizeTipsUtil {

    /** 更多页活动中心的圈圈已看过 */
    public static void setSeeMoreActDot() {
        CldSetting.put(CldPopularizeUtil.KEY_MORE_ACT_SEEN, CldSetting.getString(CldPopularizeUtil.KEY_MORE_ACT_TITLE));
    }
}
