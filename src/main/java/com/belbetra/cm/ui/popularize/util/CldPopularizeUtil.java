/*
 * Decides the more-page activity badge using two setting keys it shares with the tips helper.
 */
package com.belbetra.cm.ui.popularize.util;

import android.text.TextUtils;

import com.belbetra.setting.CldSetting;

/**
 * 活动
 */
public class CldPopularizeUtil {

    /** 更多页显示过的活动标题 */
    static final String KEY_MORE_ACT_TITLE = "more_act_title";
    /** 更多页看过（点过活动中心）的活动标题 */
    static final String KEY_MORE_ACT_SEEN = "more_act_seen";

    /** 更多页活动角标：有标题且这个活动还没点开看过 */
    public static boolean isShowMHot(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        // Saving the shown title first lets setSeeMoreActDot later mark exactly this title as
        // seen, which hides the badge.
        CldSetting.put(KEY_MORE_ACT_TITLE, title);
        return !title.equals(CldSetting.getString(KEY_MORE_ACT_SEEN));
    }
}
