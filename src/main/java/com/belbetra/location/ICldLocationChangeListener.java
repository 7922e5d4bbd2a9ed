package com.belbetra.location;

/**
 * 定位结果回调（网络定位等）
 */
public interface ICldLocationChangeListener {

	/**
	 * @param type 定位类型
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param radius 精度半径（米）
	 * @param altitude 海拔
	 * @param bearing 方向
	 * @param time 定位时间
	 * @param speed 速度
	 */
	void onLocationChange(int type, double latitude, double longitude, int radius, double altitude,
			float bearing, long time, float speed);
}
