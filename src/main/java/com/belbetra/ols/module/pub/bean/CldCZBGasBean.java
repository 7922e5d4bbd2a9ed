/*
 * A field-only holder with public errcode and errmsg and no methods.
 */
package com.belbetra.ols.module.pub.bean;

/**
 * 加油站查询回包，原样交给监听者
 */
public class CldCZBGasBean {
	public int errcode;
	public String errmsg;
}
