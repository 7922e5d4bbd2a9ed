package com.belbetra.nv.hy.company;

/**
 * 企业（运单）路线
 */
public class CldWayBillRoute {
	/** 当前路线是否为企业推荐路线 */
	public static boolean isEnterpriseRouteActive = false;

	/** 企业路线所属企业 */
	public static int enterpriseId = 0;
}
