package com.belbetra.nv.hy.company;

/**
 * 企业预警点（地图上企业点标记所带的数据）
 */
public class CldEnterpriseWarning {
	/** 播报内容 */
	public String voiceContent = "";
	/** 所在道路 */
	public String roadName = "";
	/** 距当前位置（米） */
	public int distance;
}
