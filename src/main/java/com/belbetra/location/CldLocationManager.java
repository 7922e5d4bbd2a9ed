/*
 * Singleton bridge between location sources and the locator. The validity checks read the locator
 * or the system GPS provider setting. Network location callbacks are converted to engine
 * coordinates and set as the current position.
 */
package com.belbetra.location;

import android.content.Context;
import android.location.LocationManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.nv.location.CldLocator;

import hmi.packages.HPDefine;

/**
 * 定位管理（单例）；网络定位（CldLocationNlp）的结果由它交给定位器
 */
public class CldLocationManager implements ICldLocationChangeListener {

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
        // A missing location service is reported as GPS disabled.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 网络定位结果：经纬度换成引擎坐标（度×3600000）作为当前位置
     */
    @Override
    public void onLocationChange(int type, double latitude, double longitude, int radius, double altitude,
            float bearing, long time, float speed) {
        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
        // Degrees are scaled by 3600000 and rounded; longitude 116.4, for example, becomes
        // 419040000. Only the coordinates are handed to the locator.
        point.x = Math.round(longitude * 3600000);
        point.y = Math.round(latitude * 3600000);
        CldLocator.setLocationPosition(point);
    }
}
