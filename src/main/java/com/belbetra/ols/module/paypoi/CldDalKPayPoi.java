/*
 * Singleton access to the paid-POI service key code, stored in CldSetting under CldKPayPoiKey.
 */
package com.belbetra.ols.module.paypoi;

import com.belbetra.setting.CldSetting;

/**
 * 收费POI服务数据：密钥码，保存在CldSetting。
 */
public class CldDalKPayPoi {

    private static CldDalKPayPoi instance;

    public static CldDalKPayPoi getInstance() {
        if (instance == null) {
            synchronized (CldDalKPayPoi.class) {
                if (instance == null) {
                    instance = new CldDalKPayPoi();
                }
            }
        }
        return instance;
    }

    private CldDalKPayPoi() {
    }

    public String getCldKPayPoiKey() {
        // An empty string means no key has been stored.
        return CldSetting.getString("CldKPayPoiKey", "");
    }

    public void setCldKPayPoiKey(String key) {
        CldSetting.put("CldKPayPoiKey", key);
    }
}
