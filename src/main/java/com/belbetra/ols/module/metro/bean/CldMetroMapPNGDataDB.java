/*
 * One database row per PNG tile of a city's metro map, keyed by a String id supplied by the
 * caller.
 */
package com.belbetra.ols.module.metro.bean;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;

/**
 * 城市地铁图的一张PNG：数据、CRC32与缓存文件位置。
 */
public class CldMetroMapPNGDataDB {
    /** 城市ID与序号相连 */
    @Id
    @NoAutoIncrement
    @Column(column = "id")
    public String id;
    /**
     * CldDalKMetro.getMetroPng selects on this column.
     */
    public int cityId;
    public String name;
    public byte[] pngData;
    public long checkNum;
    /** 缓存文件名与目录 */
    public String pngName;
    public String pngDir;
}
