/*
 * Singleton store of traffic event details keyed by event ID.
 */
package com.belbetra.kclan.ktmc;

import java.util.HashMap;
import java.util.Map;

/**
 * 路况事件（单例）：按事件ID保存的事件详情
 */
public class CldKtmc {

	private static CldKtmc instance;
	private final Map<Integer, CldEventDetail> details = new HashMap<Integer, CldEventDetail>();

	public static synchronized CldKtmc getInstance() {
		if (instance == null) {
			instance = new CldKtmc();
		}
		return instance;
	}

	/**
	 * 取事件详情
	 * 
	 * @return 0 成功，-1 没有该事件
	 */
	public synchronized int getEventDetail(int id, CldEventDetail out) {
		// Copies only EventTime into the caller's object; a missing ID returns -1 and leaves the
		// output object unchanged.
		CldEventDetail d = details.get(id);
		if (d == null) {
			return -1;
		}
		out.EventTime = d.EventTime;
		return 0;
	}
}
