/*
 * Field-only holder; state is the single int, and every other field is a string.
 */
package com.belbetra.ols.module.pub.bean;

/**
 * 升级结果上报参数
 */
public class CldKpndNoticeUpParam {
	public String sn;
	public String ver;
	public String ano;
	public int state;
	public String message;
	public String bluetooth;
	public String wifi;
	public String iccid;
}
