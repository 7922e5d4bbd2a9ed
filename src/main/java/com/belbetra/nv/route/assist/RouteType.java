package com.belbetra.nv.route.assist;

/**
 * 路线类型
 */
public enum RouteType {
    /** 普通规划的路线 */
    NORMAL,
    /** 运单（企业）路线 */
    WAYBILL
}
