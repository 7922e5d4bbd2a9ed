/*
 * Request object for a profile update, filled in field by field by the caller. Numeric fields
 * start at -1, and strings and the photo start as null, marking them as unset.
 */
package com.belbetra.ols.module.account.bean;

/**
 * 更新用户信息参数，未赋值的字段不上传（字符串为空，数值为-1）
 */
public class CldUpdateUserInfoParm {
	public String username;
	public String useralias;
	public String email;
	public String mobile;
	/**
	 * 性别，-1：不更改
	 */
	public int sex = -1;
	/**
	 * 头像
	 */
	public byte[] photoData;
	/**
	 * 省、市、区县id
	 */
	public int pId = -1;
	public int cId = -1;
	public int dId = -1;
	public String address;
	/**
	 * 车牌号
	 */
	public String customVehicleNum;
	/**
	 * 车型规格
	 */
	public String customVehicleType;
	/**
	 * Uses the same -1 unset marker as the region ids.
	 */
	public int birthday = -1;
}
