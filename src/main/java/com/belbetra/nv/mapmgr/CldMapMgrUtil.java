package com.belbetra.nv.mapmgr;

import hmi.packages.HPDefine;

/**
 * 离线地图管理工具
 */
public class CldMapMgrUtil {

	/**
	 * 坐标点所在区域是否已下载离线地图。
	 * 离线地图由原生地图管理模块下载，本机没有该模块，也就没有已下载的离线地图。
	 *
	 * @param point 坐标点
	 * @param reserved 保留参数（调用方传null）
	 */
	public static boolean isOfflineMapExist(HPDefine.HPWPoint point, Object reserved) {
		return false;
	}
}
