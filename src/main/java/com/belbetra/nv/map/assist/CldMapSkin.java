package com.belbetra.nv.map.assist;

/**
 * 地图皮肤（地图符号）
 */
public class CldMapSkin {
    /** 普通皮肤 */
    public static final int SKIN_NORMAL = 0;
}
