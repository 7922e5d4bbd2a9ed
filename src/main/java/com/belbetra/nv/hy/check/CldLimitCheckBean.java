package com.belbetra.nv.hy.check;

import hmi.packages.HPDefine;

/**
 * 路线上的一处货车检查站
 */
public class CldLimitCheckBean {
	/** 所在位置（世界坐标） */
	public HPDefine.HPWPoint mHPWPoint;
}
