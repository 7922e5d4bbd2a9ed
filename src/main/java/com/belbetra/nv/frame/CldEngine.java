/*
 * Lazily created singleton that fans engine messages out to registered listeners. Creating it
 * installs a message callback on the engine environment. Each incoming message is offered to every
 * registered listener, and only those whose isNeedHandle returns true for its id get
 * onMessageReceive with the id and both parameters.
 */
package com.belbetra.nv.frame;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPSysEnv;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 引擎消息分发：接收引擎消息，转给需要处理该消息的监听
 */
public class CldEngine {
	private static CldEngine mCldEngine = null;
	/**
	 * 引擎启动时初始化的模块（位标志）；4：图幅标题（道路名等）随图幅刷新更新，
	 * 且车标位置要等地图视图加载后才设置
	 */
	public int enginInitType = 0;
	/**
	 * A copy-on-write list, so dispatch iterates over a snapshot and a registration made during
	 * dispatch does not disturb it.
	 */
	private final CopyOnWriteArrayList<ICldEngineMsgListener> listeners = new CopyOnWriteArrayList<ICldEngineMsgListener>();

	private CldEngine() {
		CldNvBaseEnv.getHpSysEnv().setOnEngineMessage(new HPSysEnv.HPOnEngineMessage() {
			@Override
			public void onEngineMessage(int msgId, int param1, int param2) {
				for (ICldEngineMsgListener listener : listeners) {
					if (listener.isNeedHandle(msgId)) {
						listener.onMessageReceive(msgId, param1, param2);
					}
				}
			}
		});
	}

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
		// Null and already-registered listeners are ignored, so a repeated registration does not
		// add a second entry.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
}
