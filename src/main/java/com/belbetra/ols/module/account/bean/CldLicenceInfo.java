package com.belbetra.ols.module.account.bean;

/**
 * 驾照认证（恒星）信息
 */
public class CldLicenceInfo {
	/**
	 * 认证状态，0：未认证，1：审核中（上传成功后本地置1），2：已认证
	 */
	public int status;
}
