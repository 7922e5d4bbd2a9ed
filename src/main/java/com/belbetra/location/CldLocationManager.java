package com.belbetra.location;

import com.belbetra.nv.location.CldLocator;

/**
 * 定位管理（单例）
 */
public class CldLocationManager {

    private static CldLocationManager instance;

    private CldLocationManager() {
    }

    public static synchronized CldLocationManager getInstance() {
        if (instance == null) {
            instance = new CldLocationManager();
        }
        return instance;
    }

    /**
     * 当前是否有有效定位
     */
    public boolean isLocationValid() {
        return CldLocator.getCurrentPositionEx() != null;
    }

    /**
     * GPS是否有效
     */
    public boolean isGpsValid() {
        return CldLocator.isGpsValid();
    }
}
