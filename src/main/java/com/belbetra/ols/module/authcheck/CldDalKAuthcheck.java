/*
 * Singleton that stores the industry type returned by the ak type check under one settings key; it
 * keeps nothing in memory and has no getter.
 */
package com.belbetra.ols.module.authcheck;

import com.belbetra.setting.CldSetting;

/**
 * 鉴权数据：开放域名ak的行业类型，保存在CldSetting。
 */
public class CldDalKAuthcheck {

    private static CldDalKAuthcheck instance;

    public static CldDalKAuthcheck getInstance() {
        if (instance == null) {
            synchronized (CldDalKAuthcheck.class) {
                if (instance == null) {
                    instance = new CldDalKAuthcheck();
                }
            }
        }
        return instance;
    }

    private CldDalKAuthcheck() {
    }

    public void setAkeyType(int type) {
        CldSetting.put("CldAkeyType", type);
    }
}
