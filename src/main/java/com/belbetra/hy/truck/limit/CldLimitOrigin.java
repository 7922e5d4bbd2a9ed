package com.belbetra.hy.truck.limit;

/**
 * 限行的来源
 */
public enum CldLimitOrigin {
    /** 导航引擎（路线数据、区域限行） */
    CLDENGIN,
    /** 企业设定的限行 */
    ENTERPRISE
}
