/*
 * One paid POI as returned by the server: id, name, address, position and price note.
 */
package com.belbetra.ols.module.paypoi.bean;

/**
 * 收费POI（停车场、加油站等）：坐标为引擎坐标。
 */
public class CldPayPoi {
    public String uid;
    public String name;
    public String address;
    public long x;
    public long y;
    /** 收费说明 */
    public String price;
}
