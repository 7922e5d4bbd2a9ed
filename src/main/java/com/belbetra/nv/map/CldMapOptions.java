/*
 * Builds initial map settings, centring on the current located position when location is valid and
 * one exists, otherwise on the last stored coordinates.
 */
package com.belbetra.nv.map;

import com.belbetra.location.CldLocationManager;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;

public class CldMapOptions {
    ///地图的缩放级别
    public int zoomLevel = 3;
    /**
     * 地图中心点：定位有效时取当前定位位置，否则取系统中存储的上次位置
     */
    public HPDefine.HPWPoint mapCenter = new HPDefine.HPWPoint();
    public int mapViewMode;
    public int mapRenderMode;
    public int mapCursorMode;
    
    public CldMapOptions(){
        
        HPDefine.HPWPoint pt = null;
        if (CldLocationManager.getInstance().isLocationValid()) {
            pt = CldLocator.getLocationPosition();
            if (pt != null) {
                mapCenter.x = pt.x;
                mapCenter.y = pt.y;
            }
        }
        
        // Covers both an invalid location and a null position from CldLocator; the numbers are
        // built-in defaults used when the settings hold no value.
        if(null == pt){
            mapCenter.x = CldSetting.getLong("regmsg_x", 419364588L);
            mapCenter.y = CldSetting.getLong("regmsg_y", 143908600L);            
        }     
        mapViewMode = 0;
        mapRenderMode = 1;
        mapCursorMode = 0;
    }
}
