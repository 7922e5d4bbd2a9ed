/*
 * Keeps account state in two places. Login name, password and password type go to persistent
 * settings. Kuid, session and the user profile live in synchronized fields of one singleton.
 * uninit resets only the in-memory part, so stored credentials remain for a later automatic login.
 * Registration, SMS-registration, fast-login, VIN and QR-code values are plain unsynchronized
 * fields with setters.
 */
package com.belbetra.ols.module.account;

import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.setting.CldSetting;

/**
 * kAccount 本地数据。
 * 登录名、密码与密码类型保存在 CldSetting（"userName"、"password"，自动登录时读取；
 * CldBllKAccount.cycleLogin 出错时直接清这两个键），kuid、session 与用户信息只在内存中。
 */
public class CldDalKAccount {
	/**
	 * These key strings address existing entries in the settings store, so renaming them loses
	 * credentials that were already saved.
	 */
	private static final String KEY_LOGIN_NAME = "userName";
	private static final String KEY_LOGIN_PWD = "password";
	private static final String KEY_PWD_TYPE = "pwdtype";

	private static CldDalKAccount instance = null;

	private long kuid;
	private String session = "";
	/**
	 * Never null: it is only ever replaced by a fresh empty profile.
	 */
	private CldUserInfo userInfo = new CldUserInfo();

	private long kuidRegUser;
	private long kuidReg;
	private String loginNameReg;
	private long kuidRegSms;
	private String loginNameRegSms;
	private String fastLoginPhone;
	private String vin;

	/** 二维码登录 */
	private String guid;
	private long createTime;
	private String imgdata;

	private CldDalKAccount() {
	}

	public static CldDalKAccount getInstance() {
		if (instance == null) {
			synchronized (CldDalKAccount.class) {
				if (instance == null) {
					instance = new CldDalKAccount();
				}
			}
		}
		return instance;
	}

	/**
	 * 清除登录数据（kuid、session、用户信息），登录名与密码保留
	 */
	public synchronized void uninit() {
		// A kuid of zero and an empty session are what this class's getters report once logged
		// out.
		kuid = 0;
		session = "";
		cleanUserInfo();
	}

	public synchronized void cleanUserInfo() {
		// The object is replaced rather than cleared, so a reference taken earlier from
		// getCldUserInfo keeps the old values.
		userInfo = new CldUserInfo();
	}

	/**
	 * Returns the live shared object, not a copy, so changes made through it are visible to every
	 * holder until the next cleanUserInfo.
	 */
	public synchronized CldUserInfo getCldUserInfo() {
		return userInfo;
	}

	public synchronized long getKuid() {
		return kuid;
	}

	public synchronized void setKuid(long kuid) {
		this.kuid = kuid;
	}

	public synchronized String getSession() {
		return session;
	}

	public synchronized void setSession(String session) {
		// Null is stored as "", so callers of getSession can test emptiness without a null check.
		this.session = session == null ? "" : session;
	}

	/**
	 * The settings-backed accessors do not take this object's lock.
	 */
	public String getLoginName() {
		return CldSetting.getString(KEY_LOGIN_NAME, "");
	}

	public void setLoginName(String loginName) {
		CldSetting.put(KEY_LOGIN_NAME, loginName == null ? "" : loginName);
	}

	public String getLoginPwd() {
		return CldSetting.getString(KEY_LOGIN_PWD, "");
	}

	public void setLoginPwd(String loginPwd) {
		CldSetting.put(KEY_LOGIN_PWD, loginPwd == null ? "" : loginPwd);
	}

	/**
	 * 密码类型，1：登录密码，2：快捷密码，0：未设置
	 */
	public int getPwdtype() {
		return CldSetting.getInt(KEY_PWD_TYPE, 0);
	}

	public void setPwdtype(int pwdtype) {
		CldSetting.put(KEY_PWD_TYPE, pwdtype);
	}

	/**
	 * KA 密钥与设备模块共用一处（CldBllKDevice.initKey 从 CldDalDevice 读取）
	 */
	public void setCldKAKey(String key) {
		// Writes through to the device store, so this class keeps no copy of the key.
		CldDalDevice.getInstance().setCldKAKey(key);
	}

	public void setKuidRegUser(long kuid) {
		this.kuidRegUser = kuid;
	}

	public void setKuidReg(long kuid) {
		this.kuidReg = kuid;
	}

	public void setLoginNameReg(String loginName) {
		this.loginNameReg = loginName;
	}

	public void setKuidRegSms(long kuid) {
		this.kuidRegSms = kuid;
	}

	public void setLoginNameRegSms(String loginName) {
		this.loginNameRegSms = loginName;
	}

	public void setFastLoginPhone(String phone) {
		this.fastLoginPhone = phone;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * guid is the only QR-code value that has a getter here.
	 */
	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setImgdata(String imgdata) {
		this.imgdata = imgdata;
	}
}
