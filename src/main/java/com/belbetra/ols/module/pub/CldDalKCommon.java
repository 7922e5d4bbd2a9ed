/*
 * Lazily created singleton caching common data in memory. It holds two version records that
 * callers update in place, plus the list of city ids.
 */
package com.belbetra.ols.module.pub;

import com.belbetra.ols.module.pub.bean.CldVersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共数据缓存：在线地图版本、路况版本、支持路况的城市id（内存）
 */
public class CldDalKCommon {
	private static CldDalKCommon instance = null;

	/**
	 * Final and created up front, so getCldVersionInfo never returns null and every caller shares
	 * the same object.
	 */
	private final CldVersionInfo versionInfo = new CldVersionInfo();
	private final CldVersionInfo krtiVersion = new CldVersionInfo();
	private List<Integer> cityIds = new ArrayList<Integer>();

	private CldDalKCommon() {
	}

	public static CldDalKCommon getInstance() {
		if (instance == null) {
			synchronized (CldDalKCommon.class) {
				if (instance == null) {
					instance = new CldDalKCommon();
				}
			}
		}
		return instance;
	}

	public CldVersionInfo getCldVersionInfo() {
		return versionInfo;
	}

	public CldVersionInfo getCldKrtiVersion() {
		return krtiVersion;
	}

	public void setCityIds(List<Integer> cityIds) {
		// A null argument is replaced by an empty list, so cityIds is never null. A non-null list
		// is kept as passed.
		this.cityIds = cityIds == null ? new ArrayList<Integer>() : cityIds;
	}
}
