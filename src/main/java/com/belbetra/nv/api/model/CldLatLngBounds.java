/*
 * Holds a geographic bounding rectangle as two mutable engine points for its northeast and
 * southwest corners, each created empty.
 */
package com.belbetra.nv.api.model;

import hmi.packages.HPDefine;

/**
 * 
 * 地图地理范围，地理坐标(经纬度)
 * 
 */
public class CldLatLngBounds {

    public HPDefine.HPWPoint northeast = new HPDefine.HPWPoint();

    public HPDefine.HPWPoint southwest = new HPDefine.HPWPoint();

    public CldLatLngBounds() {
        super();
    }
}
