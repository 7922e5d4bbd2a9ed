/*
 * Static conversions between engine world coordinates and screen pixels through the engine's map
 * view. It also has an encoder that packs a world point into a 9-character K code.
 */
package com.belbetra.nv.location;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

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
		// Uses view 0 with no filtering, so points off the screen still get pixel values.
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
		// A nonzero conversion code is treated as off-screen only when bInScreen is set.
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

	/** K码字符（不含l、o） */
	private static final String KCODE_CHARS = "0123456789abcdefghijkmnpqrstuvwxyz";

	/**
	 * 坐标转K码：5开头的9位码，后8位为经、纬坐标（约10米一格）各4位34进制
	 */
	public static String cld2Kcode(HPSysEnv sysEnv, HPDefine.HPWPoint point) {
		if (point == null) {
			return "";
		}
		int n = KCODE_CHARS.length();
		int max = n * n * n * n;
		StringBuilder sb = new StringBuilder("5");
		// Each axis is divided into 36-unit cells and wrapped modulo 34^4 = 1336336, then written
		// as four base-34 digits, most significant first. Example: x 1260 gives cell 35, which is
		// digits 0,0,1,1, so x = 1260 and y = 0 encode as 500110000.
		long[] vs = { point.getX() / 36 % max, point.getY() / 36 % max };
		for (long v : vs) {
			char[] cs = new char[4];
			for (int i = 3; i >= 0; i--) {
				cs[i] = KCODE_CHARS.charAt((int) (v % n));
				v /= n;
			}
			sb.append(cs);
		}
		return sb.toString();
	}
}
