package com.belbetra.nv.route.listener;

/**
 * 避让（重新规划）结果
 */
public interface IAvoidRoadListner {
	void onAvoidSucess();

	/** @param errorCode -2 为无法避让 */
	void onAvoidFail(int errorCode);
}
