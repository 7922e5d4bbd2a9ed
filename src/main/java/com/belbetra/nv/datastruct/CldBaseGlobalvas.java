/*
 * Lazily created shared holder of the base drawing scale. Nothing in this class changes the scale,
 * so getBaseScal returns 1.0.
 */
package com.belbetra.nv.datastruct;

/**
 * 全局基础变量（单例）：图片绘制的基础缩放比
 */
public class CldBaseGlobalvas {

	private static CldBaseGlobalvas instance;

	/** 基础缩放比，1为按图片原尺寸绘制 */
	private float baseScal = 1.0f;

	public static synchronized CldBaseGlobalvas getInstance() {
		if (instance == null) {
			instance = new CldBaseGlobalvas();
		}
		return instance;
	}

	public float getBaseScal() {
		return baseScal;
	}
}
