/*
 * Mutable bean for the logged-in user's profile, held as one shared instance by CldDalKAccount and
 * filled by ProtUserInfo.protParse. Strings start null and ints start at 0, so a fresh instance
 * reads as no name, sex unset and nothing bound. The licence object is created up front, so
 * getLicenceInfo returns non-null unless a caller sets null.
 */
package com.belbetra.ols.module.account.bean;

/**
 * 登录用户信息，登录成功与获取用户信息后由服务器返回内容填充
 */
public class CldUserInfo {
	private String userName;
	private String userAlias;
	/**
	 * 性别，0：未设置，1：男，2：女
	 */
	private int sex;
	private String mobile;
	/**
	 * 手机是否绑定，1：已绑定
	 */
	private int mobileBind;
	private String email;
	/**
	 * 邮箱是否绑定，1：已绑定
	 */
	private int emailBind;
	private String customVehicleNum;
	private String customVehicleType;
	/**
	 * protParse replaces this only when the reply contains a licence, so a reply without one keeps
	 * the previous status on the same profile.
	 */
	private CldLicenceInfo licenceInfo = new CldLicenceInfo();

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserAlias() {
		return userAlias;
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getMobileBind() {
		return mobileBind;
	}

	public void setMobileBind(int mobileBind) {
		this.mobileBind = mobileBind;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getEmailBind() {
		return emailBind;
	}

	public void setEmailBind(int emailBind) {
		this.emailBind = emailBind;
	}

	public String getCustomVehicleNum() {
		return customVehicleNum;
	}

	public void setCustomVehicleNum(String customVehicleNum) {
		this.customVehicleNum = customVehicleNum;
	}

	public String getCustomVehicleType() {
		return customVehicleType;
	}

	public void setCustomVehicleType(String customVehicleType) {
		this.customVehicleType = customVehicleType;
	}

	public CldLicenceInfo getLicenceInfo() {
		return licenceInfo;
	}

	public void setLicenceInfo(CldLicenceInfo licenceInfo) {
		this.licenceInfo = licenceInfo;
	}
}
