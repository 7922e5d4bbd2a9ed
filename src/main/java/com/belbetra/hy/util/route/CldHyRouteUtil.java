package com.belbetra.hy.util.route;

/**
 * 货车路线工具：当前路线的限行、检查站数
 */
public class CldHyRouteUtil {

	/** 当前路线限行数（引擎原值） */
	private static int limitCount = 0;
	/** 当前路线货车检查站数 */
	private static int numOfTruckCheck = 0;

	public static void setLimitCount(int count) {
		limitCount = count;
	}

	public static void setNumOfTruckCheck(int num) {
		numOfTruckCheck = num;
	}
}
