package com.belbetra.location;

import android.content.Context;
import android.location.LocationManager;

import com.belbetra.cm.frame.CldNaviCtx;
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

    /**
     * 系统GPS定位开关是否打开
     */
    public boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) CldNaviCtx.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
