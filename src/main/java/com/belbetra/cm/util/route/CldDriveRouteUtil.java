package com.belbetra.cm.util.route;

/**
 * 驾车路线工具
 */
public class CldDriveRouteUtil {

    /** 当前路线是否为运单（配送）路线 */
    public static boolean isWayBillRoute = false;
}
