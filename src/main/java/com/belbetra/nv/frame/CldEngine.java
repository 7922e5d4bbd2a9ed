package com.belbetra.nv.frame;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 引擎消息分发
 */
public class CldEngine {
	private static CldEngine mCldEngine = null;
	private final CopyOnWriteArrayList<ICldEngineMsgListener> listeners = new CopyOnWriteArrayList<ICldEngineMsgListener>();

	public static synchronized CldEngine getInstance() {
		if (mCldEngine == null) {
			mCldEngine = new CldEngine();
		}
		return mCldEngine;
	}

	/**
	 * 注册引擎消息监听
	 */
	public void registEngineListener(ICldEngineMsgListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 引擎消息到达，分发给需要处理的监听
	 */
	public void onEngineMessage(int msgId, int param1, int param2) {
		for (ICldEngineMsgListener listener : listeners) {
			if (listener.isNeedHandle(msgId)) {
				listener.onMessageReceive(msgId, param1, param2);
			}
		}
	}
}
