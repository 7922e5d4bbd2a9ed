/*
 * Cell and signal data returned by IKUCallBack.getLocStatus; every field is an int that defaults
 * to zero.
 */
package com.belbetra.kclan.ku;

public class CldLocationStatus {
	/**
	 * 小区ID
	 */
	public int CellId;

	/**
	 * 网络类型
	 */
	public int NetType;

	/**
	 * 基站区域码
	 */
	public int LocationAreaCode;

	/**
	 * 网络信号强度
	 */
	public int NetSigStrength;

	/**
	 * GSM基站信号强度
	 */
	public int GsmSigStrength;
}
