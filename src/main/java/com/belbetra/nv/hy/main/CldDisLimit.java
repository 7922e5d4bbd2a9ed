/*
 * Singleton that reads the hide-not-impacting-limits display setting from CldSetting on each call
 * rather than caching it.
 */
package com.belbetra.nv.hy.main;

import com.belbetra.setting.CldSetting;

/**
 * 限行显示设置（单例）
 */
public class CldDisLimit {

    private static final String KEY_HIDE_NOT_IMPACT = "limit_hide_not_impact";

    private static CldDisLimit instance;

    private CldDisLimit() {
    }

    public static synchronized CldDisLimit getIns() {
        if (instance == null) {
            instance = new CldDisLimit();
        }
        return instance;
    }

    /**
     * 是否隐藏对本车无影响的限行
     */
    public boolean isHideNotImpact() {
        // Returns false when the setting was never stored.
        return CldSetting.getBoolean(KEY_HIDE_NOT_IMPACT, false);
    }
}
