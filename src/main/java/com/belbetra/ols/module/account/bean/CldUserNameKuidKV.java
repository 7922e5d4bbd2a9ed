/*
 * Pairs a login name with its kuid, one entry per user checked in a batch.
 */
package com.belbetra.ols.module.account.bean;

/**
 * 登录名与kuid对应关系（批量判断注册用户的结果）
 */
public class CldUserNameKuidKV {
	public String username;
	public long kuid;
}
