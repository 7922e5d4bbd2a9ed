/*
 * Lazily created singleton holding the activity entry config in memory only. getActConfig returns
 * null until setActConfig is called, and each call replaces the previous config.
 */
package com.belbetra.ols.module.logo;

import com.belbetra.ols.module.logo.bean.CldActConfig;

/**
 * 活动入口配置缓存（内存）。
 */
public class CldDalKLogo {

    private static CldDalKLogo instance;

    private CldActConfig actConfig;

    private CldDalKLogo() {
    }

    public static CldDalKLogo getInstance() {
        if (instance == null) {
            synchronized (CldDalKLogo.class) {
                if (instance == null) {
                    instance = new CldDalKLogo();
                }
            }
        }
        return instance;
    }

    public CldActConfig getActConfig() {
        return actConfig;
    }

    public void setActConfig(CldActConfig actConfig) {
        this.actConfig = actConfig;
    }
}
