package com.belbetra.nv.map.assist;

/**
 * 3D道路名显示方式
 */
public enum CldMap3DRoadDispalyType {
    /** 沿路显示 */
    NORMAL,
    /** 竖直显示 */
    UPRIGHT
}
