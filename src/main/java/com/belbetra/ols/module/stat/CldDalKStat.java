/*
 * Lazily created singleton with no state of its own; the key is read from and written to
 * CldSetting under CldKStatKey on each call.
 */
package com.belbetra.ols.module.stat;

import com.belbetra.setting.CldSetting;

/**
 * 统计服务数据：密钥码，保存在CldSetting。
 */
public class CldDalKStat {

    private static CldDalKStat instance;

    public static CldDalKStat getInstance() {
        if (instance == null) {
            synchronized (CldDalKStat.class) {
                if (instance == null) {
                    instance = new CldDalKStat();
                }
            }
        }
        return instance;
    }

    private CldDalKStat() {
    }

    public String getCldKStatKey() {
        // An unset key reads back as an empty string.
        return CldSetting.getString("CldKStatKey", "");
    }

    public void setCldKStatKey(String key) {
        CldSetting.put("CldKStatKey", key);
    }
}
