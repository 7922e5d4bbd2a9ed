package com.belbetra.nv.location;

/**
 * 定位变化监听
 */
public interface ILocatorListener {

	/**
	 * @param type 定位来源
	 * @param time 定位时间
	 * @param accuracy 精度
	 */
	void onLocChange(int type, long time, float accuracy);
}
