/*
 * City id and name of a city that has a metro map.
 */
package com.belbetra.ols.module.metro.bean;

/**
 * 支持地铁图的城市。
 */
public class CldMetroSupportCity {
    public int cityId;
    public String cityName;
}
