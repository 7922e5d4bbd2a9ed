package com.belbetra.kclan.ktmc;

/**
 * 路线上的一条路况事件
 */
public class CldEventInfo {
	public int ID;
	/** 来源：0 用户上报 */
	public int Source;
	/** 距当前位置（米） */
	public int Distance;
	/** 开始时间（秒） */
	public long StartTime;
	public CldEventDesc eventDesc = new CldEventDesc();
}
