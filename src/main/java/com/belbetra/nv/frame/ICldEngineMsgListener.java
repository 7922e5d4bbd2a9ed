/*
 * Listener contract used by CldEngine: it filters by message id, then receives that message's two
 * parameters.
 */
package com.belbetra.nv.frame;

/**
 * 引擎消息监听
 */
public interface ICldEngineMsgListener {
	/**
	 * 是否处理该消息
	 */
	boolean isNeedHandle(int msgId);

	void onMessageReceive(int msgId, int param1, int param2);
}
