/*
 * Thin singleton over CldSetting that persists device identity values so they survive restarts.
 * Every call reads or writes storage directly, with no in-memory copy. When nothing is stored,
 * getters return 0 for numbers and "" for the key.
 */
package com.belbetra.ols.env.device;

import com.belbetra.setting.CldSetting;

/**
 * 设备数据：duid、本地与服务器时间差、账号服务密钥，保存在CldSetting。
 */
public class CldDalDevice {

    private static CldDalDevice instance;

    public static CldDalDevice getInstance() {
        if (instance == null) {
            synchronized (CldDalDevice.class) {
                if (instance == null) {
                    instance = new CldDalDevice();
                }
            }
        }
        return instance;
    }

    private CldDalDevice() {
    }

    public long getDuid() {
        return CldSetting.getLong("ols_duid", 0);
    }

    public void setDuid(long duid) {
        CldSetting.put("ols_duid", duid);
    }

    /** 本地时间减服务器时间（秒） */
    public long getTimeDif() {
        // Example: local time 1000 and server time 990 give 10, so server time equals local time
        // minus this value.
        return CldSetting.getLong("ols_timedif", 0);
    }

    public void setTimeDif(long dif) {
        CldSetting.put("ols_timedif", dif);
    }

    public String getCldKAKey() {
        return CldSetting.getString("CldKAKey", "");
    }

    public void setCldKAKey(String key) {
        CldSetting.put("CldKAKey", key);
    }

    /** 开放域名ak密钥 */
    public void setOpenDomainKAKey(String key) {
        // Stored under its own key, apart from the account-service key, and this class has no
        // getter for it.
        CldSetting.put("CldOpenDomainKAKey", key);
    }
}
