/*
 * Public strings only: the four used by the genuine check, plus bluetooth, wifi, iccid, spno and
 * camerano.
 */
package com.belbetra.ols.module.pub.bean;

/**
 * 新版本查询参数
 */
public class CldKpndCheckUpParam {
	public String sn;
	public String ver;
	public String ano;
	public String safecode;
	public String bluetooth;
	public String wifi;
	public String iccid;
	public String spno;
	public String camerano;
}
