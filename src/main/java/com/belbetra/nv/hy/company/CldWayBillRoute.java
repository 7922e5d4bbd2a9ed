package com.belbetra.nv.hy.company;

/**
 * 运单（企业）路线状态
 */
public class CldWayBillRoute {

    /** 当前是否在使用企业路线导航 */
    public static boolean isEnterpriseRouteActive = false;
}
