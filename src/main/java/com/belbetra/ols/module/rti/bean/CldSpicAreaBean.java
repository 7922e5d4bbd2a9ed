/*
 * Four public fields; ProtGetSpicAreaList sets distId from the requested city.
 */
package com.belbetra.ols.module.rti.bean;

/**
 * 城市内的路况片区；areaType为0的是全城片区。
 */
public class CldSpicAreaBean {
    public int distId;
    public int areaId;
    public int areaType;
    public String areaName;
}
