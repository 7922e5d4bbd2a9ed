/*
 * Callbacks reporting success, or an error code, after an avoidance replan is cancelled.
 */
package com.belbetra.nv.route.listener;

/**
 * 取消避让（重新规划）结果
 */
public interface ICancleAvoidRoadListner {
	void onCancleAvoidSucess();

	void onCancleAvoidFail(int errorCode);
}
