/*
 * Keeps a per-screen flag, keyed by mode name, that marks whether limit data changed since the
 * screen last refreshed. Both accessors synchronize on the singleton.
 */
package com.belbetra.hy.truck.limit;

import java.util.HashMap;
import java.util.Map;

/**
 * 限行数据变化后各界面（按模式名）是否需要刷新
 */
public class CldLimitRefreshApi {

	private static CldLimitRefreshApi instance;
	private final Map<String, Boolean> needRefresh = new HashMap<String, Boolean>();

	public static synchronized CldLimitRefreshApi getInstance() {
		if (instance == null) {
			instance = new CldLimitRefreshApi();
		}
		return instance;
	}

	public synchronized boolean isNeedRefresh(String modeName) {
		// A mode name never set, or one stored as false, reads as false.
		return Boolean.TRUE.equals(needRefresh.get(modeName));
	}

	public synchronized void setNeedRefresh(String modeName, boolean isNeed) {
		// Each call overwrites the earlier flag for that name.
		needRefresh.put(modeName, isNeed);
	}
}
