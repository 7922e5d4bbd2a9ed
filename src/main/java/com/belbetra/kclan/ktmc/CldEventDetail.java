package com.belbetra.kclan.ktmc;

/**
 * 路况事件详情
 */
public class CldEventDetail {
	/** 上报时间（秒） */
	public long EventTime;
}
