/*
 * Lazily created singleton holding the position-service key. The setter writes both the field and
 * CldSetting; the getter prefers the field.
 */
package com.belbetra.ols.module.position;

import android.text.TextUtils;

import com.belbetra.setting.CldSetting;

/**
 * K友位置服务的本地数据：服务key（同时存于CldSetting）
 */
public class CldDalKPosition {

    private static CldDalKPosition instance;

    private String cldKPKey;

    private CldDalKPosition() {
    }

    public static synchronized CldDalKPosition getInstance() {
        if (instance == null) {
            instance = new CldDalKPosition();
        }
        return instance;
    }

    public String getCldKPKey() {
        // A null or empty field falls back to CldSetting, for example when only the stored value
        // is present.
        if (!TextUtils.isEmpty(cldKPKey)) {
            return cldKPKey;
        }
        return CldSetting.getString("CldKPKey");
    }

    public void setCldKPKey(String key) {
        cldKPKey = key;
        CldSetting.put("CldKPKey", key);
    }
}
