/*
 * Builds the request parameters for account operations (registration, login and logout, profile
 * reads and updates, mobile and email binding, verification codes, QR-code login, driver
 * authentication upload and sensitive-word checks) and hands them to CldOlsNetUtils, which returns
 * a CldKReturn. Each request method except getPayUrl starts from getPubMap's common fields, adds
 * its own fields and sends them to a server base URL from CldDalKConfig. Sensitive values are
 * encrypted with CldAescrpy under CldSapKDevice.key, the same key passed to the request builder in
 * every call except loginByYQ. The class keeps no state of its own and reads environment values
 * from the CldOlsEnv singleton at call time.
 */
package com.belbetra.ols.module.account;

import android.text.TextUtils;
import android.util.Base64;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldSapKDevice;
import com.belbetra.ols.tools.CldAescrpy;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * kAccount业务接口
 * 
 */
public class CldSapKAccount {

	/**
	 * Common values that getPubMap puts into every request; getUserInfo, getUserInfoByKuid,
	 * getUserInfoByKuidLst and both updateUserInfo overloads replace the apiver of 1 with 2.
	 */
	private static final int APIVER = 1;
	private static final int RSCHARSET = 1;
	private static final int RSFORMAT = 1;
	private static final int UMSAVER = 2;
	/**
	 * Value of the encrypt field, which is added by every request method except loginOut and
	 * loginByQRcode.
	 */
	private static final int ENCRYPT = 1;

	/**
	 * Returns a new HashMap on each call, so fields a method adds, and the apiver override, never
	 * carry over into another request. appid is read from CldOlsEnv when the map is built;
	 * loginByYQ is the only caller that overwrites it afterwards.
	 */
	private static Map<String, Object> getPubMap() {
		HashMap<String, Object> kMap = new HashMap<String, Object>();
		kMap.put("apiver",APIVER);
		kMap.put("appid",CldOlsEnv.getInstance().getAppid());
		kMap.put("rscharset", RSCHARSET);
		kMap.put("rsformat",RSFORMAT);
		kMap.put("umsaver",UMSAVER);
		return kMap;
	}

	/**
	 * 判断用户是否注册
	 * 
	 * @param loginName
	 *            昵称/手机号码
	 * 
	 * @param timestamp
	 *            加密所用时间戳
	 */
	public static CldKReturn isRegisterUser(String loginName, long timestamp) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// loginName is encrypted with CldSapKDevice.key, the same key later passed to getGetParms;
		// timestamp is sent exactly as the caller supplies it and is not generated here.
		CldSapParser.putStringToMap(kMap, "loginname", CldAescrpy.encrypt(
				CldSapKDevice.key, loginName));
		kMap.put("timestamp", timestamp);
		
		// Built with getGetParms, as are getUserInfo, getUserInfoByKuid, getMobileVeriCode,
		// getQRcode, getLoginStatusByQRcode, getEmailVeriCode and loginByYQ; the other request
		// methods use getPostParms.
		CldKReturn ret = CldOlsNetUtils.getGetParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_is_reg_user.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 获取语音验证码注册
	 * 
	 * @param guid
	 *            唯一标识
	 */
	public static CldKReturn registerBySms(String guid, String ip) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// guid is sent as plain text and only ip is encrypted. cid and prover come from CldOlsEnv,
		// as they also do in fastLogin, register and thirdLogin.
		kMap.put("guid", guid);
		kMap.put("cid", CldOlsEnv.getInstance().getCid());
		kMap.put("prover", CldOlsEnv.getInstance().getProver());
		CldSapParser.putStringToMap(kMap, "ip", CldAescrpy.encrypt(
				CldSapKDevice.key, ip));

		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_reg_by_send_sms.php", CldSapKDevice.key);
		return ret;
	}

	/**
	 * 登录用户
	 * 
	 * @param loginName
	 *            手机或昵称(aes加密)
	 * @param loginPwd
	 *            密码(aes加密,需分业务线部分)
	 * @param bussinessId
	 *            业务线标识
	 * @param timestamp
	 *            JAVA时间戳 精确到毫秒(需分业务线部分)
	 * @param duid
	 *            数字UID(DuidApp表中的Uid,需分业务线部分)
	 */
	public static CldKReturn login(String loginName, String loginPwd,
			int bussinessId, int pwdType, long timestamp, String ip, long duid) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// Both loginName and loginPwd are encrypted with the device key before they go into the
		// map, while bussinessId, pwdType, timestamp and duid are sent as plain numbers.
		CldSapParser.putStringToMap(kMap, "loginname", CldAescrpy.encrypt(
				CldSapKDevice.key, loginName));
		CldSapParser.putStringToMap(kMap, "loginpwd", CldAescrpy.encrypt(
				CldSapKDevice.key, loginPwd));
		kMap.put("bussinessid", bussinessId);
		kMap.put("pwdtype", pwdType);
		kMap.put("timestamp", timestamp);
		kMap.put("duid", duid);
		// The caller's ip is encrypted like the credentials, under the same key that signs the
		// request.
		CldSapParser.putStringToMap(kMap, "ip", CldAescrpy.encrypt(
				CldSapKDevice.key, ip));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_login_user.php",
				CldSapKDevice.key);

		return ret;
	}

	/**
	 * 登出用户
	 * 
	 * @param kUid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 */
	public static CldKReturn loginOut(long kUid, String session) {
		// No encrypt field is added here, and bussinessid is read from CldOlsEnv rather than taken
		// as a parameter; kUid and session are sent as given.
		Map<String, Object> kMap = getPubMap();
		kMap.put("kuid", kUid);
		kMap.put("session", session);
		kMap.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_logout_user.php",
				CldSapKDevice.key);

		return ret;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param kUid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param reserved
	 *            保留
	 */
	public static CldKReturn getUserInfo(long kUid, String session,
			int reserved, int flag) {
		Map<String, Object> kMap = getPubMap();
		// 此接口使用 apiver 2
		if (kMap.containsKey("apiver")) {
			kMap.remove("apiver");
			kMap.put("apiver", 2);
		}
		kMap.put("encrypt", ENCRYPT);
		kMap.put("kuid", kUid);
		kMap.put("session", session);
		// bussinessid comes from CldOlsEnv, while flag is passed through unchanged from the
		// caller.
		kMap.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		kMap.put("flag", flag);
		
		CldKReturn ret = CldOlsNetUtils.getGetParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_get_user_info.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 根据KUID获取用户信息
	 * 
	 * @param kUid
	 * @param timestamp
	 */
	public static CldKReturn getUserInfoByKuid(long kUid, long timestamp) {
		Map<String, Object> kMap = getPubMap();
		// Same apiver override as getUserInfo. No session is sent: only kuid and timestamp
		// identify the user in this request.
		if (kMap.containsKey("apiver")) {
			kMap.remove("apiver");
			kMap.put("apiver", 2);
		}
		kMap.put("encrypt", ENCRYPT);
		kMap.put("kuid", kUid);
		kMap.put("timestamp", timestamp);
		CldKReturn ret = CldOlsNetUtils.getGetParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_get_user_info_by_kuid.php",
				CldSapKDevice.key);
		return ret;
	}

	// 批量
	/**
	 * 根据kuids获取用户信息
	 * 
	 * @param kuids
	 * @param timestamp
	 * @return
	 */
	public static CldKReturn getUserInfoByKuidLst(String kuids, long timestamp) {
		Map<String, Object> kMap = getPubMap();
		if (kMap.containsKey("apiver")) {
			kMap.remove("apiver");
			kMap.put("apiver", 2);
		}
		kMap.put("encrypt", ENCRYPT);
		// kuids is one string passed through unchanged, so any separator between ids must already
		// be in it. flag is fixed to 1, whereas getUserInfo takes flag as a parameter.
		kMap.put("kuids", kuids);
		kMap.put("timestamp", timestamp);
		kMap.put("flag", 1);
		// Unlike the single-user lookups, this batch lookup is built with getPostParms.
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_get_user_info_by_kuids.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 用户注册后的信息完善
	 * 
	 * @param kUid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param userName
	 *            用户名
	 * @param userAlias
	 *            昵称
	 * @param email
	 *            邮箱(aes加密)
	 * @param mobile
	 *            手机
	 * @param sex
	 *            性别(-1 不上传)
	 * @param cardType
	 *            证件类型
	 * @param cardCode
	 *            证件号码(aes加密)
	 * @param customPlateNum
	 *            车牌号(aes加密)
	 * @param customType
	 *            车型规格(aes加密)
	 * @param birthday
	 */
	public static CldKReturn updateUserInfo(long kUid, String session,
			int bussinessId, String userName, String userAlias, String email,
			String mobile, int sex, int cardType, String cardCode, String qq,
			byte photo[], int provinceId, int cityId, int countyId,
			String address, String customPlateNum, String customType,
			int birthday) {
		Map<String, Object> kMap = getPubMap();
		// 此接口使用 apiver 2
		if (kMap.containsKey("apiver")) {
			kMap.remove("apiver");
			kMap.put("apiver", 2);
		}
		kMap.put("encrypt", ENCRYPT);
		kMap.put("kuid", kUid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);

		// A photo is added only when the array is non-null and non-empty; otherwise neither photo
		// nor suffix is sent.
		if (photo != null && photo.length > 0) {
			// Flag 0 is Base64.DEFAULT, which pads the output and inserts line breaks; for example
			// a 3000-byte photo becomes 4000 Base64 characters plus those breaks.
			String base64photo = Base64.encodeToString(photo, 0);
			if (!TextUtils.isEmpty(base64photo)) {
				// Logs the raw byte count next to the encoded length, e.g. "3000,base64:" followed
				// by the encoded string's length.
				CldLog.d("ols", photo.length + ",base64:"
						+ base64photo.length());
			}
			kMap.put("photo", base64photo);
			// The suffix is always "jpg" whenever a photo is sent, whatever format the bytes are
			// in.
			kMap.put("suffix", "jpg");
		}
		CldSapParser.putIntToMap(kMap, "provinceid", provinceId);
		CldSapParser.putIntToMap(kMap, "cityid", cityId);
		CldSapParser.putIntToMap(kMap, "countyid", countyId);
		CldSapParser.putStringToMap(kMap, "address", address);
		CldSapParser.putStringToMap(kMap, "username", userName);
		CldSapParser.putStringToMap(kMap, "useralias", userAlias);
		// email and cardCode are encrypted, while mobile below is sent as plain text in this
		// overload; the overload without birthday encrypts mobile instead.
		CldSapParser.putStringToMap(kMap, "email", CldAescrpy.encrypt(
				CldSapKDevice.key, email));
		CldSapParser.putStringToMap(kMap, "mobile", mobile);
		CldSapParser.putStringToMap(kMap, "cardcode", CldAescrpy.encrypt(
				CldSapKDevice.key, cardCode));
		CldSapParser.putStringToMap(kMap, "qq", qq);
		// The sex value is turned into text before encryption, so 1 becomes "1"; -1 leaves the
		// field out of the request altogether.
		if (sex!=-1) {// -1 表示不填写性别
			CldSapParser.putStringToMap(kMap, "sex", CldAescrpy.encrypt(
					CldSapKDevice.key, "" + sex));
		}
		CldSapParser.putIntToMap(kMap, "cardtype", cardType);
		// birthday is sent only by this overload; the overload without it never adds the field.
		CldSapParser.putIntToMap(kMap, "birthday", birthday);
		CldSapParser.putStringToMap(kMap, "custom_plate_num", CldAescrpy
				.encrypt(CldSapKDevice.key, customPlateNum));
		CldSapParser.putStringToMap(kMap, "custom_type", CldAescrpy.encrypt(
				CldSapKDevice.key, customType));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_update_user_info.php",
				CldSapKDevice.key);
		// After the request is built, jsonPost is replaced by its URL-encoded form using the
		// one-argument URLEncoder.encode, which applies the platform default charset; the other
		// updateUserInfo overload leaves jsonPost as returned.
		ret.jsonPost = URLEncoder.encode(ret.jsonPost);
		return ret;
	}
	/**
	 * 用户注册后的信息完善
	 * 
	 * @param kUid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param userName
	 *            用户名
	 * @param userAlias
	 *            昵称
	 * @param email
	 *            邮箱(aes加密)
	 * @param mobile
	 *            手机(aes加密)
	 * @param sex
	 *            性别
	 * @param cardType
	 *            证件类型
	 * @param cardCode
	 *            证件号码(aes加密)
	 * @param customPlateNum
	 *            车牌号(aes加密)
	 * @param customType
	 *            车型规格(aes加密)
	 */
	public static CldKReturn updateUserInfo(long kUid, String session,
			int bussinessId, String userName, String userAlias, String email,
			String mobile, int sex, int cardType, String cardCode, String qq,
			byte photo[], int provinceId, int cityId, int countyId,
			String address, String customPlateNum, String customType) {
		Map<String, Object> kMap = getPubMap();
		// 此接口使用 apiver 2
		if (kMap.containsKey("apiver")) {
			kMap.remove("apiver");
			kMap.put("apiver", 2);
		}
		kMap.put("encrypt", ENCRYPT);
		kMap.put("kuid", kUid);
		kMap.put("session", session);
		// Photo handling matches the other overload: only a non-empty array is encoded, and the
		// suffix is fixed to "jpg".
		if (photo != null && photo.length > 0) {
			String base64photo = Base64.encodeToString(photo, 0);
			if (!TextUtils.isEmpty(base64photo)) {
				CldLog.d("ols", photo.length + ",base64:"
						+ base64photo.length());
			}
			kMap.put("photo", base64photo);
			kMap.put("suffix", "jpg");
		}
		CldSapParser.putIntToMap(kMap, "provinceid", provinceId);
		CldSapParser.putIntToMap(kMap, "cityid", cityId);
		CldSapParser.putIntToMap(kMap, "countyid", countyId);
		CldSapParser.putStringToMap(kMap, "address", address);
		CldSapParser.putStringToMap(kMap, "username", userName);
		CldSapParser.putStringToMap(kMap, "useralias", userAlias);
		CldSapParser.putStringToMap(kMap, "email", CldAescrpy.encrypt(
				CldSapKDevice.key, email));
		// This overload encrypts mobile, whereas the overload with birthday sends it as plain
		// text.
		CldSapParser.putStringToMap(kMap, "mobile", CldAescrpy.encrypt(
				CldSapKDevice.key, mobile));
		CldSapParser.putStringToMap(kMap, "cardcode", CldAescrpy.encrypt(
				CldSapKDevice.key, cardCode));
		CldSapParser.putStringToMap(kMap, "qq", qq);
		// sex is always encrypted and sent here, including -1; only the overload with birthday
		// skips -1.
		CldSapParser.putStringToMap(kMap, "sex", CldAescrpy.encrypt(
				CldSapKDevice.key, "" + sex));
		// bussinessid goes through putIntToMap here, while the overload with birthday puts it
		// directly next to kuid and session.
		CldSapParser.putIntToMap(kMap, "bussinessid", bussinessId);
		CldSapParser.putIntToMap(kMap, "cardtype", cardType);
		CldSapParser.putStringToMap(kMap, "custom_plate_num", CldAescrpy
				.encrypt(CldSapKDevice.key, customPlateNum));
		CldSapParser.putStringToMap(kMap, "custom_type", CldAescrpy.encrypt(
				CldSapKDevice.key, customType));
		// No birthday field is added and jsonPost is not URL-encoded afterwards.
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_update_user_info.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * APP快速登录(手机注册用户)
	 * 
	 * @param mobile
	 *            手机(aes加密)
	 * @param verifyCode
	 *            验证码(aes加密)
	 * @param fastLoginPwd
	 *            快速登录密码(aes加密)
	 * @param duid
	 *            数字UID(DuidApp表中的Uid)
	 */
	public static CldKReturn fastLogin(String mobile, String verifyCode,
			String fastLoginPwd, long duid, int bussinessId) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt", ENCRYPT);
		kMap.put("duid", duid);
		// mobile, verifyCode and fastLoginPwd are encrypted and put directly with kMap.put, not
		// through the CldSapParser helpers; duid and bussinessId are sent as plain numbers.
		kMap.put("mobile", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, verifyCode));
		kMap.put("fastloginpwd", CldAescrpy.encrypt(CldSapKDevice.key,
				fastLoginPwd));
		kMap.put("bussinessid", bussinessId);
		kMap.put("cid", CldOlsEnv.getInstance().getCid());
		kMap.put("prover", CldOlsEnv.getInstance().getProver());
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_reg_fastlogin.php", CldSapKDevice.key);
		return ret;
	}

	/**
	 * 获取手机验证码
	 * 
	 * @param mobile
	 *            手机(aes加密 新手机)
	 * @param bussinessCode
	 *            业务场景码
	 * @param timestamp
	 *            JAVA时间戳 精确到毫秒
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线唯一标识
	 * @param oldMobile
	 *            原手机号(aes加密)
	 * @return
	 */
	public static CldKReturn getMobileVeriCode(String mobile,
			int bussinessCode, long timestamp, long kuid, String session,
			int bussinessId, String oldMobile) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// mobile is the new number and is always encrypted; oldMobile below is encrypted as well
		// but added through putStringToMap.
		kMap.put("mobile", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		kMap.put("timestamp", timestamp);
		kMap.put("bussinesscode", bussinessCode);
		// kuid, session, bussinessid and oldmobile go through the CldSapParser helpers, while
		// mobile, timestamp and bussinesscode are put directly; getEmailVeriCode follows the same
		// pattern.
		CldSapParser.putLongToMap(kMap, "kuid", kuid);
		CldSapParser.putStringToMap(kMap, "session", session);
		CldSapParser.putIntToMap(kMap, "bussinessid", bussinessId);
		CldSapParser.putStringToMap(kMap, "oldmobile", CldAescrpy.encrypt(
				CldSapKDevice.key, oldMobile));
		CldKReturn ret = CldOlsNetUtils.getGetParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_get_mobile_verify_code.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 手机注册账号
	 * 
	 * @param mobile
	 *            手机(aes加密)
	 * @param userPwd
	 *            密码(aes加密)
	 * @param verifyCode
	 *            验证码(aes加密)
	 * @param loginname
	 *            昵称
	 * @param ip
	 *            真实ip(aes加密)
	 */
	public static CldKReturn register(String mobile, String userPwd,
			String verifyCode, String loginname,String ip) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// mobile, userPwd, verifyCode and ip are encrypted, while loginname below is sent as plain
		// text through putStringToMap.
		kMap.put("mobile", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		kMap.put("userpwd", CldAescrpy.encrypt(CldSapKDevice.key, userPwd));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, verifyCode));
		kMap.put("cid", CldOlsEnv.getInstance().getCid());
		kMap.put("prover", CldOlsEnv.getInstance().getProver());
		CldSapParser.putStringToMap(kMap, "ip", CldAescrpy.encrypt(
				CldSapKDevice.key, ip));
		CldSapParser.putStringToMap(kMap, "loginname", loginname);
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_reg_by_phone_number.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 通过手机号码重置密码
	 * 
	 * @param mobile
	 *            手机(aes加密)
	 * @param newPwd
	 *            新密码(aes加密)
	 * @param verifyCode
	 *            验证码(aes加密)
	 */
	public static CldKReturn retrievePwdByMobile(String mobile, String newPwd,
			String verifyCode) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// All three values are encrypted. No kuid or session is sent, so the request names the
		// account only by its mobile number.
		kMap.put("mobile", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		kMap.put("newpwd", CldAescrpy.encrypt(CldSapKDevice.key, newPwd));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, verifyCode));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_reset_pwd_by_mobile.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 修改用户密码
	 * 
	 * @param oldPwd
	 *            旧密码(aes加密)
	 * @param newPwd
	 *            新密码(aes加密)
	 * @param kUid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线系统标识
	 * @param pwdType
	 *            密码类型
	 */
	public static CldKReturn revisePwd(String oldPwd, String newPwd,
			long kUid, String session, int bussinessId, int pwdType) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// Both the old and the new password are encrypted with the same key; pwdType, kuid,
		// session and bussinessid are sent as plain values.
		kMap.put("oldpwd", CldAescrpy.encrypt(CldSapKDevice.key, oldPwd));
		kMap.put("newpwd", CldAescrpy.encrypt(CldSapKDevice.key, newPwd));
		kMap.put("pwdtype", pwdType);
		kMap.put("kuid", kUid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_update_pwd.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 绑定手机号码
	 * 
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线ID
	 * @param mobile
	 *            手机(aes加密)
	 * @param verifyCode
	 *            验证码(aes加密)
	 */
	public static CldKReturn bindMobile(long kuid, String session,
			int bussinessId, String mobile, String verifyCode) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt", ENCRYPT);
		kMap.put("kuid", kuid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);
		// mobile and verifyCode are encrypted; kuid, session and bussinessid tie the binding to
		// the logged-in user.
		kMap.put("mobile", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, verifyCode));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_bind_mobile.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 解绑手机号码
	 * 
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线ID
	 * @param mobile
	 *            手机(aes加密)
	 * @param verifyCode
	 *            验证码(aes加密)
	 */
	public static CldKReturn unbindMobile(long kuid, String session,
			int bussinessId, String mobile, String verifyCode) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		kMap.put("kuid", kuid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);
		// The fields are identical to bindMobile; only the target script differs.
		kMap.put("mobile", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, verifyCode));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_unbind_mobile.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 修改绑定手机号码
	 * 
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线ID
	 * @param oldMobile
	 *            旧手机(aes加密)
	 * @param mobile
	 *            新手机(aes加密)
	 * @param verifyCode
	 *            验证码(aes加密)
	 */
	public static CldKReturn reviseMobile(long kuid, String session,
			int bussinessId, String oldMobile, String mobile, String verifyCode) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		kMap.put("kuid", kuid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);
		// The new number goes under the mobile key and the old one under oldmobile, even though
		// the parameters arrive in the order oldMobile, mobile.
		kMap.put("mobile", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		kMap.put("oldmobile", CldAescrpy.encrypt(CldSapKDevice.key, oldMobile));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, verifyCode));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap, CldDalKConfig
				.getNaviSvrKA() + "kaccount_update_bind_mobile.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 获取二维码
	 * 
	 * @param bussinessId
	 *            业务线标识
	 * @param fastLoginPwd
	 *            免登陆密码(aes加密)
	 * @param img
	 *            二维码图片
	 * @param size
	 *            二维码图片大小
	 * @param timestamp
	 *            JAVA时间戳 精确到毫秒
	 * @param duid
	 *            数字UID(DuidApp表中的Uid)
	 */
	public static CldKReturn getQRcode(int bussinessId, String fastLoginPwd,
			int img, int size, long timestamp, long duid) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt", ENCRYPT);
		kMap.put("bussinessid", bussinessId);
		kMap.put("timestamp", timestamp);
		// Only fastLoginPwd is encrypted; bussinessid, timestamp and duid are sent as plain
		// numbers.
		kMap.put("fastloginpwd", CldAescrpy.encrypt(CldSapKDevice.key,
				fastLoginPwd));
		kMap.put("duid", duid);
		// img and size go through putIntToMap, unlike the other fields, which are put directly.
		CldSapParser.putIntToMap(kMap, "img", img);
		CldSapParser.putIntToMap(kMap, "size", size);
		CldKReturn ret = CldOlsNetUtils.getGetParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_get_2dcode.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 扫描二维码后登陆
	 * 
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线标识
	 * @param guid
	 *            guid标识
	 */
	public static CldKReturn loginByQRcode(long kuid, String session,
			int bussinessId, String guid) {
		Map<String, Object> kMap = getPubMap();
		// No encrypt field is added here, and guid is sent as plain text together with kuid,
		// session and bussinessid.
		kMap.put("kuid", kuid);
		kMap.put("guid", guid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_login_by_2dcode.php", CldSapKDevice.key);
		return ret;
	}

	/**
	 * 扫描二维码登陆状态获取
	 * 
	 * @param guid
	 */
	public static CldKReturn getLoginStatusByQRcode(String guid) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt", ENCRYPT);
		// The guid alone identifies the request and is sent as plain text; the request is built
		// with getGetParms.
		kMap.put("guid", guid);
		CldKReturn ret = CldOlsNetUtils.getGetParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_get_login_status_by_2dcode.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 第三方账号信息注册
	 * 
	 * @param openId
	 *            第三方openid
	 * @param type
	 *            第三方的分类
	 * @param userPwd
	 *            用户密码(aes加密)
	 * @param bussinessId
	 *            业务线ID
	 * @param duid
	 *            DuidApp的Uid(需分业务线部分)
	 */
	public static CldKReturn thirdLogin(String openId, int type,
			String userPwd, int bussinessId, long duid) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt", ENCRYPT);
		// openid and type are sent as plain values and only userPwd is encrypted before the
		// request is built.
		kMap.put("openid", openId);
		kMap.put("type", type);
		kMap.put("userpwd", CldAescrpy.encrypt(CldSapKDevice.key, userPwd));
		kMap.put("bussinessid", bussinessId);
		kMap.put("duid", duid);
		kMap.put("cid", CldOlsEnv.getInstance().getCid());
		kMap.put("prover", CldOlsEnv.getInstance().getProver());
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_third_reg.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 检查短信验证码
	 * 
	 * @param mobile
	 *            手机(aes加密)
	 * @param verifyCode
	 *            验证码(aes加密)
	 * @param bussinessCode
	 *            业务场景码
	 * @param timestamp
	 *            JAVA时间戳 精确到毫秒
	 */
	public static CldKReturn checkMobileVeriCode(String mobile,
			String verifyCode, int bussinessCode, long timestamp) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// Both mobile and verifyCode are encrypted, and bussinesscode and timestamp are passed
		// through unchanged.
		kMap.put("mobile", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		kMap.put("timestamp", timestamp);
		kMap.put("bussinesscode", bussinessCode);
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, verifyCode));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_check_mobile_verify_code.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 检查邮箱验证码
	 * 
	 * @param email
	 *            邮箱(aes加密)
	 * @param verifyCode
	 *            验证码(aes加密)
	 * @param bussinessCode
	 *            业务场景吗
	 * @param timestamp
	 *            JAVA时间戳 精确到毫秒
	 */
	public static CldKReturn checkEmailVeriCode(String email,
			String verifyCode, int bussinessCode, long timestamp) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// email is added through putStringToMap while verifyCode is put directly; both are
		// encrypted with the device key.
		CldSapParser.putStringToMap(kMap, "email", CldAescrpy.encrypt(
				CldSapKDevice.key, email));
		kMap.put("timestamp", timestamp);
		kMap.put("bussinesscode", bussinessCode);
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, verifyCode));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_check_email_verify_code.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 通过邮箱重置密码
	 * 
	 * @param email
	 *            邮箱(aes加密)
	 * @param newPwd
	 *            新密码(aes加密)
	 * @param verifyCode
	 *            验证码(aes加密)
	 * @return
	 */
	public static CldKReturn retrievePwdByEmail(String email, String newPwd,
			String verifyCode) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// email, verifyCode and newPwd are all encrypted; as with retrievePwdByMobile, no kuid or
		// session is sent.
		CldSapParser.putStringToMap(kMap, "email", CldAescrpy.encrypt(
				CldSapKDevice.key, email));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, verifyCode));
		kMap.put("newpwd", CldAescrpy.encrypt(CldSapKDevice.key, newPwd));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_reset_pwd_by_email.php", CldSapKDevice.key);
		return ret;
	}

	/**
	 * 获取邮箱验证码
	 * 
	 * @param email
	 *            邮箱(aes加密)
	 * @param bussinessCode
	 *            业务场景码
	 * @param timestamp
	 *            JAVA时间戳 精确到毫秒
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线标识
	 * @return
	 */
	public static CldKReturn getEmailVeriCode(String email, int bussinessCode,
			long timestamp, long kuid, String session, int bussinessId) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		// Mirrors getMobileVeriCode: email, timestamp and bussinesscode are always present, while
		// bussinessid, kuid and session go through the CldSapParser helpers.
		CldSapParser.putStringToMap(kMap, "email", CldAescrpy.encrypt(
				CldSapKDevice.key, email));
		kMap.put("timestamp", timestamp);
		kMap.put("bussinesscode", bussinessCode);
		CldSapParser.putIntToMap(kMap, "bussinessid", bussinessId);
		CldSapParser.putLongToMap(kMap, "kuid", kuid);
		CldSapParser.putStringToMap(kMap, "session", session);
		CldKReturn ret = CldOlsNetUtils.getGetParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_get_email_verify_code.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 绑定邮箱
	 * 
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线标识
	 * @param email
	 *            邮箱(aes加密)
	 * @param veriCode
	 *            验证码(aes加密)
	 * @return
	 */
	public static CldKReturn bindEmail(long kuid, String session,
			int bussinessId, String email, String veriCode) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		kMap.put("kuid", kuid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);
		// email and veriCode are encrypted; veriCode is sent under the verifycode key used by the
		// other verification methods.
		CldSapParser.putStringToMap(kMap, "email", CldAescrpy.encrypt(
				CldSapKDevice.key, email));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, veriCode));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_bind_email.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 修改绑定邮箱
	 * 
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线标识
	 * @param oldEmail
	 *            旧邮箱(aes加密)
	 * @param newEmail
	 *            新邮箱(aes加密)
	 * @param veriCode
	 *            验证码(aes加密)
	 * @return
	 */
	public static CldKReturn reviseEmail(long kuid, String session,
			int bussinessId, String oldEmail, String newEmail,
			String veriCode) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		kMap.put("kuid", kuid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);
		// The new address goes under the email key and the old one under oldemail, mirroring
		// reviseMobile.
		CldSapParser.putStringToMap(kMap, "email", CldAescrpy.encrypt(
				CldSapKDevice.key, newEmail));
		kMap.put("oldemail", CldAescrpy.encrypt(CldSapKDevice.key, oldEmail));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, veriCode));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
						+ "kaccount_update_bind_email.php", CldSapKDevice.key);
		return ret;
	}

	/**
	 * 解绑邮箱
	 * 
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线标识
	 * @param email
	 *            邮箱(aes加密)
	 * @param veriCode
	 *            验证码(aes加密)
	 * @return
	 */
	public static CldKReturn unbindEmail(long kuid, String session,
			int bussinessId, String email, String veriCode) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt",ENCRYPT);
		kMap.put("kuid", kuid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);
		// Uses the same fields as bindEmail and differs only in the target script.
		CldSapParser.putStringToMap(kMap, "email", CldAescrpy.encrypt(
				CldSapKDevice.key, email));
		kMap.put("verifycode", CldAescrpy.encrypt(CldSapKDevice.key, veriCode));
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA() + "kaccount_unbind_email.php",
				CldSapKDevice.key);
		return ret;
	}

	/**
	 * 保存司机认证信息
	 * 
	 * @param kuid
	 *            kAccount用户ID
	 * @param session
	 *            session秘钥
	 * @param bussinessId
	 *            业务线标识
	 * @param dlName
	 *            真实姓名
	 * @param dlNum
	 *            驾驶证号
	 * @param drivingLicence
	 *            驾驶证照片
	 * @param vehicleLicence
	 *            行驶证照片(可为空)
	 * @return
	 */
	public static CldKReturn uploadStarAuth(long kuid, String session,
			int bussinessId, String dlName, String dlNum,byte drivingLicence[],byte vehicleLicence[]){
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt", ENCRYPT);
		kMap.put("kuid", kuid);
		kMap.put("session", session);
		kMap.put("bussinessid", bussinessId);
		// drivingLicence is encoded unconditionally, while vehicleLicence is added only when it is
		// non-null; both use Base64.DEFAULT.
		kMap.put("driving_licence", Base64.encodeToString(drivingLicence, 0));
		if (vehicleLicence!=null) {
			kMap.put("vehicle_licence", Base64.encodeToString(vehicleLicence, 0));
		}
		// dl_name and dl_num are sent as plain text and are not encrypted.
		kMap.put("dl_name", dlName);
		kMap.put("dl_num", dlNum);

		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
				+ "kaccount_up_star_auth.php", CldSapKDevice.key);
		// As in updateUserInfo with birthday, jsonPost is URL-encoded with the platform default
		// charset after the request is built.
		ret.jsonPost = URLEncoder.encode(ret.jsonPost);
		return ret;
	}
	
	/** 批量判断是否是注册用户
	 * @param mobile
	 * @param timestamp
	 * @return
	 */
	public static CldKReturn isRegisterUsers(String mobile,long timestamp){
		Map<String, Object> kMap = getPubMap();
		// The single mobile string is encrypted and sent under the loginname key; it is passed
		// through whole, so any list of numbers must already be joined by the caller.
		kMap.put("loginname", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		kMap.put("timestamp",timestamp);
		kMap.put("encrypt", ENCRYPT);
		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
				+ "kaccount_is_reg_users.php", CldSapKDevice.key);
		// jsonPost is URL-encoded after the request is built, in the same way as in
		// uploadStarAuth.
		ret.jsonPost = URLEncoder.encode(ret.jsonPost);
		return ret;
	}
	
	/** 生态系统 一id快速登录接口
	 * @param mobile
	 * @param vin
	 * @return
	 */
	public static CldKReturn loginByYQ(String mobile,String vin,int bussinessId){
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt", ENCRYPT);
		// mobile and vin are both encrypted with CldSapKDevice.key, even though this request
		// itself is built without that key.
		CldSapParser.putStringToMap(kMap, "mobile", CldAescrpy.encrypt(CldSapKDevice.key, mobile));
		CldSapParser.putStringToMap(kMap, "vin", CldAescrpy.encrypt(CldSapKDevice.key, vin));
		kMap.put("bussinessid", bussinessId);
		kMap.put("ak", CldOlsEnv.getInstance().getKey());
		// Overwrites the appid that getPubMap read from CldOlsEnv with 21, and ak carries
		// CldOlsEnv.getKey().
		kMap.put("appid",21);
		// This is the only request sent to getNaviSvrOpenPlatform instead of getNaviSvrKA, and the
		// only one built with a null key.
		CldKReturn ret = CldOlsNetUtils.getGetParms(kMap,
				CldDalKConfig.getNaviSvrOpenPlatform()+ "account/loginbyyq",null);
		return ret;
	}

	/** 敏感词校验
	 * @param type   敏感词类型
	 * @param word
	 * @return
	 */
	public static CldKReturn checkSensInfo(int type, String word) {
		Map<String, Object> kMap = getPubMap();
		kMap.put("encrypt", ENCRYPT);
		kMap.put("type", type);
		// type and word are sent as plain values; word is not encrypted.
		kMap.put("word",word);

		CldKReturn ret = CldOlsNetUtils.getPostParms(kMap,
				CldDalKConfig.getNaviSvrKA()
				+ "sensword.php", CldSapKDevice.key);
		// jsonPost is URL-encoded first, so both the debug log and ols.txt receive the encoded
		// form.
		ret.jsonPost = URLEncoder.encode(ret.jsonPost);
		CldLog.d("ols",ret.jsonPost);
		CldLog.logToFile("ols.txt",ret.jsonPost);
		return ret;
	}
	
	/** 未实现，始终返回 null
	 * @return
	 */
	public static CldKReturn getPayUrl(){
		return null;
	}
}
