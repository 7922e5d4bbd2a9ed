package com.belbetra.nv.location;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;

/**
 * 坐标转换：地理坐标（引擎单位）与地图屏幕像素互转，按引擎地图视图当前的中心与比例尺
 */
public class CldCoordinateConvert {

	private static HPMapView getMapView() {
		return CldNvBaseEnv.getHpSysEnv().getMapView();
	}

	/**
	 * 地理坐标转屏幕像素（主地图视图）
	 */
	public static HPDefine.HPPoint world2Screen(long x, long y) {
		HPDefine.HPWPoint point = new HPDefine.HPWPoint();
		point.x = x;
		point.y = y;
		return world2ScreenByVsn(0, point, false);
	}

	/**
	 * 地理坐标转地图视图hVSN上的屏幕像素（引擎只有一个地图视图）
	 *
	 * @param bInScreen 为true时，落在屏幕外的点返回null
	 */
	public static HPDefine.HPPoint world2ScreenByVsn(int hVSN, HPDefine.HPWPoint point, boolean bInScreen) {
		if (point == null) {
			return null;
		}
		HPDefine.HPPoint screenPoint = new HPDefine.HPPoint();
		int rc = getMapView().world2Screen(point, screenPoint);
		if (bInScreen && rc != 0) {
			return null;
		}
		return screenPoint;
	}

	/**
	 * 屏幕像素转地理坐标（主地图视图）
	 */
	public static HPDefine.HPWPoint screen2World(int x, int y) {
		HPDefine.HPPoint screenPoint = new HPDefine.HPPoint();
		screenPoint.x = x;
		screenPoint.y = y;
		HPDefine.HPWPoint point = new HPDefine.HPWPoint();
		getMapView().screen2World(screenPoint, point);
		return point;
	}
}
