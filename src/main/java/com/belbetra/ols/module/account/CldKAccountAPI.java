/*
 * Public facade of the account module. The private constructor registers the singleton with
 * CldKDecoupAPI, so other modules can reach kuid, session and login state through that interface
 * without depending on this package. Reads go straight to CldDalKAccount for stored data, or to
 * CldBllKAccount for login status and network operations. This class adds only small derivations,
 * such as bound-contact checks and mapping team-profile fields onto an update request. The nested
 * enums turn business scenes and third-party login types into integer codes, and the listener
 * interfaces define the callbacks for asynchronous results.
 */
package com.belbetra.ols.module.account;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.bean.CldUpdateUserInfoParm;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;

/**
 * kAccount 对外接口。创建时向 CldKDecoupAPI 注册为帐号模块，其他模块经它取得 kuid、session 与登录状态。
 */
public class CldKAccountAPI implements CldKDecoupAPI.ICldDecoupKAccountListener {
	private static CldKAccountAPI instance = null;

	private CldKAccountAPI() {
		// Registration happens in the constructor, so this object becomes known to CldKDecoupAPI
		// only when getInstance is first called.
		CldKDecoupAPI.getInstance().initKA(this);
	}

	public static CldKAccountAPI getInstance() {
		if (instance == null) {
			synchronized (CldKAccountAPI.class) {
				if (instance == null) {
					instance = new CldKAccountAPI();
				}
			}
		}
		return instance;
	}

	@Override
	public long getKuid() {
		return CldDalKAccount.getInstance().getKuid();
	}

	@Override
	public String getSession() {
		return CldDalKAccount.getInstance().getSession();
	}

	@Override
	public String getLoginname() {
		return CldDalKAccount.getInstance().getLoginName();
	}

	@Override
	public String getUsername() {
		// Reads the in-memory profile, which is replaced by an empty one on cleanup, so the name
		// can be null after logout.
		return getUserInfoDetail().getUserName();
	}

	public long getDuid() {
		return CldKDeviceAPI.getDuid();
	}

	/**
	 * Clears only the in-memory kuid; the stored login name and password stay. By contrast,
	 * sessionInvalid delegates to the business-layer uninit.
	 */
	public void cleanKuid() {
		CldDalKAccount.getInstance().setKuid(0);
	}

	public void cleanSession() {
		CldDalKAccount.getInstance().setSession("");
	}

	@Override
	public boolean isLogined() {
		// The integer from CldBllKAccount means logged in only when it is 2. getLoginStatus below
		// converts the same integer with CldLoginStatus.value.
		return CldBllKAccount.getInstance().getLoginStatus() == 2;
	}

	@Override
	public CldKDecoupAPI.CldLoginStatus getLoginStatus() {
		return CldKDecoupAPI.CldLoginStatus.value(CldBllKAccount.getInstance().getLoginStatus());
	}

	/**
	 * 登录用户信息
	 */
	public CldUserInfo getUserInfoDetail() {
		return CldDalKAccount.getInstance().getCldUserInfo();
	}

	/**
	 * 已绑定的手机号，未绑定返回""
	 */
	@Override
	public String getBindMobile() {
		CldUserInfo userInfo = getUserInfoDetail();
		// Requires both a bind flag of 1 and a non-empty number. A stored but unbound number, for
		// example with mobileBind 0, still yields "".
		if (userInfo.getMobileBind() == 1 && !TextUtils.isEmpty(userInfo.getMobile())) {
			return userInfo.getMobile();
		}
		return "";
	}

	/**
	 * 已绑定的邮箱，未绑定返回""
	 */
	public String getBindEmail() {
		CldUserInfo userInfo = getUserInfoDetail();
		// Applies the same two conditions as getBindMobile to the email fields.
		if (userInfo.getEmailBind() == 1 && !TextUtils.isEmpty(userInfo.getEmail())) {
			return userInfo.getEmail();
		}
		return "";
	}

	/**
	 * 车牌号
	 */
	public String getCustomVehicleNum() {
		return getUserInfoDetail().getCustomVehicleNum();
	}

	/**
	 * 车型规格
	 */
	public String getVehicleType() {
		return getUserInfoDetail().getCustomVehicleType();
	}

	public void updateUserInfo(CldUpdateUserInfoParm parm, ICldResultListener listener) {
		CldBllKAccount.getInstance().updateUserInfo(parm, listener);
	}

	public void getUserInfoByKuidLst(long[] kuids, CldKDecoupAPI.ICldKGetUIsListener listener) {
		CldBllKAccount.getInstance().getUserInfoByKuidLst(kuids, listener);
	}

	@Override
	public void getUserInfoByKuids(long[] kuids, CldKDecoupAPI.ICldKGetUIsListener listener) {
		getUserInfoByKuidLst(kuids, listener);
	}

	/**
	 * 更新车队中显示的个人信息：头像、昵称、手机号
	 */
	@Override
	public void updateTeamInfo(byte[] photo, String name, String phone, ICldResultListener listener) {
		// Only photo, alias and mobile are set. Every other field keeps its unset default (null
		// strings, -1 numbers), so this request touches only the team-visible fields.
		CldUpdateUserInfoParm parm = new CldUpdateUserInfoParm();
		parm.photoData = photo;
		parm.useralias = name;
		parm.mobile = phone;
		updateUserInfo(parm, listener);
	}

	@Override
	public void sessionRelogin() {
		CldBllKAccount.getInstance().sessionRelogin();
	}

	@Override
	public String parseSession(CldKReturn ckr) {
		return CldBllKAccount.getInstance().parseSession(ckr);
	}

	/**
	 * session 失效（501：帐号在别处登录），退出登录
	 * 
	 * @param errCode
	 * @param type
	 */
	@Override
	public void sessionInvalid(int errCode, int type) {
		// Logs both codes at warning level, then tears down the login state through the business
		// layer.
		CldLog.w("ols", "session invalid:" + errCode + "," + type);
		CldBllKAccount.getInstance().uninit();
	}

	/**
	 * 业务场景码（验证码用途）
	 */
	public enum CldBussinessCode {
		REGISTER, BIND_MOBILE, MODIFY_MOBILE, UNBIND_MOBILE, RESET_PWD, FAST_LOGIN, BIND_EMAIL, MODIFY_EMAIL;

		/**
		 * Overloads the built-in valueOf(String): this version takes a constant and returns its
		 * code, from 101 for REGISTER up to 108 for MODIFY_EMAIL in declaration order, so
		 * RESET_PWD gives 105. A null argument throws, because a switch on a null enum fails.
		 */
		public static int valueOf(CldBussinessCode code) {
			switch (code) {
			case REGISTER:
				return 101;
			case BIND_MOBILE:
				return 102;
			case MODIFY_MOBILE:
				return 103;
			case UNBIND_MOBILE:
				return 104;
			case RESET_PWD:
				return 105;
			case FAST_LOGIN:
				return 106;
			case BIND_EMAIL:
				return 107;
			case MODIFY_EMAIL:
				return 108;
			default:
				return 0;
			}
		}
	}

	/**
	 * 第三方帐号类型
	 */
	public enum CldThirdLoginType {
		QQ, SINA, WEIXIN;

		/**
		 * Same pattern as the scene codes: QQ gives 1, SINA 2 and WEIXIN 3, and the default branch
		 * gives 0.
		 */
		public static int valueOf(CldThirdLoginType type) {
			switch (type) {
			case QQ:
				return 1;
			case SINA:
				return 2;
			case WEIXIN:
				return 3;
			default:
				return 0;
			}
		}
	}

	/**
	 * 登录方式
	 */
	public enum CldLoginType {
		LOGIN, FASTLOGIN, THIRDLOGIN, LOGIN_YQ
	}

	/**
	 * 帐号操作结果回调
	 */
	public interface ICldKAccountListener {
		/**
		 * Each callback reports the integer error code of one operation. The verification-code
		 * callbacks also carry the business scene, so one listener can tell a registration code
		 * from a password-reset code.
		 */
		void onLoginResult(int errCode, CldLoginType loginType);

		void onLoginOutResult(int errCode);

		void onRegister(int errCode);

		void onGetUserInfoResult(int errCode);

		void onUpdateUserInfo(int errCode);

		void onGetMobileVeriCode(int errCode, CldBussinessCode bussinessCode);

		void onCheckMobileVeriCode(int errCode, CldBussinessCode bussinessCode);

		void onGetEmailVeriCode(int errCode, CldBussinessCode bussinessCode);

		void onCheckEmailVeriCode(int errCode, CldBussinessCode bussinessCode);

		void onRetrievePwdByMobile(int errCode);

		void onRetrievePwdByEmail(int errCode);

		void onRevisePwd(int errCode);

		void onRevisePwdByFastLogin(int errCode);

		void onBindMobile(int errCode);

		void onUnbindMobile(int errCode);

		void onUpdateMobile(int errCode);

		void onBindEmail(int errCode);

		void onUnbindEmail(int errCode);

		void onUpdateEmail(int errCode);

		void onGetQRcodeResult(int errCode);
	}

	/**
	 * 判断用户是否注册回调
	 */
	public interface ICldIsRegListener {
		/**
		 * Reports whether the account exists, together with its kuid and login name, in a single
		 * callback.
		 */
		void onResult(int errCode, boolean isReg, long kuid, String loginName);
	}

	/**
	 * 获取登录用户信息回调
	 */
	public interface ICldGetUserInfoListener {
		void onGetUserInfoResult(int errCode);
	}

	/**
	 * 根据kuid获取用户信息回调
	 */
	public interface ICldGetUIListener {
		void onGetUserInfo(int errCode, CldUserInfo userInfo);
	}

	/**
	 * 扫描二维码登录结果回调
	 */
	public interface IQRLoginResultListener {
		void onLoginByQRcodeResult(int errCode);
	}
}
