/*
 * Four public string fields and no methods; callers set them directly.
 */
package com.belbetra.ols.module.pub.bean;

/**
 * 安全码正版校验参数
 */
public class CldKpndCheckGenuineParm {
	public String sn;
	public String ver;
	public String ano;
	public String safecode;
}
