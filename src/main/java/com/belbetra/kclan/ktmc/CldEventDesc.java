package com.belbetra.kclan.ktmc;

/**
 * 路况事件的文字描述
 */
public class CldEventDesc {
	/** 事件描述 */
	public String EventDesc = "";
	/** 距离描述 */
	public String DistDesc = "";
	/** 道路描述 */
	public String RoadDesc = "";
}
