/*
 * Singleton caching a checkpoint count. reNew reads it from the engine's restrictions of type 1,
 * clearCldLimitInfo resets it to 0, and both getters return the cached value.
 */
package com.belbetra.nv.hy.check;

import com.belbetra.nv.env.CldNvBaseEnv;

/**
 * 路线货车检查站（单例）：数量取自引擎的检查站类限行（类型1）
 */
public class CldCheckManager {

	private static CldCheckManager instance;
	private int checkNum = 0;

	private CldCheckManager() {
	}

	public static synchronized CldCheckManager getInstance() {
		if (instance == null) {
			instance = new CldCheckManager();
		}
		return instance;
	}

	/** 按当前路线重新统计检查站 */
	public void reNew() {
		// A negative engine count is stored as 0.
		checkNum = Math.max(0, CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getRestrictCountByType(1));
	}

	public int getCheckNum() {
		return checkNum;
	}

	/** 第index条路线的检查站数（引擎只规划一条路线） */
	public int getMulCheckNum(int index) {
		return checkNum;
	}

	public void clearCldLimitInfo() {
		checkNum = 0;
	}
}
