/*
 * Lazily created singleton: the key is read from and written to CldSetting under CldKScatKey on
 * each call, while the upgrade info is one object kept in memory.
 */
package com.belbetra.ols.module.scat;

import com.belbetra.ols.module.scat.bean.CldUpgradeInfo;
import com.belbetra.setting.CldSetting;

/**
 * 智能服务数据：密钥（CldSetting）与最近一次升级检测信息。
 */
public class CldDalKScat {

    private static CldDalKScat instance;

    /**
     * Final and returned by reference, so callers fill this same object.
     */
    private final CldUpgradeInfo upgradeInfo = new CldUpgradeInfo();

    public static CldDalKScat getInstance() {
        if (instance == null) {
            synchronized (CldDalKScat.class) {
                if (instance == null) {
                    instance = new CldDalKScat();
                }
            }
        }
        return instance;
    }

    private CldDalKScat() {
    }

    public String getCldKScatKey() {
        // Returns an empty string when no key is stored.
        return CldSetting.getString("CldKScatKey", "");
    }

    public void setCldKScatKey(String key) {
        CldSetting.put("CldKScatKey", key);
    }

    public CldUpgradeInfo getCldUpgradeInfo() {
        return upgradeInfo;
    }
}
