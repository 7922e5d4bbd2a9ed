package com.belbetra.nv.hy.narrowroad;

import hmi.packages.HPDefine;

/**
 * 路线上的一段禁行（窄路）
 */
public class CldNaRoadInfoBean {
	/** 所在位置（世界坐标） */
	public HPDefine.HPWPoint mHPWPoint;
	/** 所在路线详情行，-1为未对应 */
	public int reflectRdIndex = -1;
}
