/*
 * Singleton holding a list of narrow-road entries. Both reNew and clearCldLimitInfo empty it, and
 * the count and list getters read it.
 */
package com.belbetra.nv.hy.narrowroad;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线禁行路段（单例）。禁行路段来自引擎的道路数据；直线路线不经过任何道路，列表为空。
 */
public class CldNaRoadManager {

	private static CldNaRoadManager instance;
	private final List<CldNaRoadInfoBean> naRoads = new ArrayList<CldNaRoadInfoBean>();

	private CldNaRoadManager() {
	}

	public static synchronized CldNaRoadManager getInstance() {
		if (instance == null) {
			instance = new CldNaRoadManager();
		}
		return instance;
	}

	public int getNarrowRoadNum() {
		return naRoads.size();
	}

	public void clearCldLimitInfo() {
		naRoads.clear();
	}

	/** 按当前路线重新查询禁行路段（直线路线没有道路数据，列表为空） */
	public void reNew() {
		naRoads.clear();
	}

	public List<CldNaRoadInfoBean> getCldNaRoadInfo() {
		// Returns the internal list itself, so changes made by the caller alter this manager's
		// state.
		return naRoads;
	}
}
