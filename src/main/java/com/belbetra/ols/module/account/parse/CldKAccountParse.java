/*
 * Parses and post-processes account replies; each nested class mirrors the JSON fields of one
 * reply and extends ProtBase. protAes decrypts encrypted fields in place through one helper keyed
 * by the device key. It must therefore run once, after parsing and after CldSapKDevice.key is set;
 * a second run would decrypt text that is already plain. ProtUserInfo.protParse copies reply
 * fields into the shared profile, and ProtLogin inherits it, so a login reply can fill both the
 * session data and the profile.
 */
package com.belbetra.ols.module.account.parse;

import com.belbetra.ols.env.device.CldSapKDevice;
import com.belbetra.ols.module.account.bean.CldLicenceInfo;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.ols.tools.CldAescrpy;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * kAccount 返回数据解析。
 * 敏感字段（登录名、手机号）由服务器用 CldSapKDevice.key AES加密返回，protAes() 解密。
 */
public class CldKAccountParse {

	/**
	 * Null and empty values are returned as they are, so an absent field stays absent instead of
	 * going through the cipher.
	 */
	private static String aes(String value) {
		if (value == null || value.length() == 0) {
			return value;
		}
		return CldAescrpy.decrypt(CldSapKDevice.key, value);
	}

	/**
	 * 判断用户是否注册
	 */
	public static class ProtUserKuid extends ProtBase {
		public long kuid;
	}

	/**
	 * 注册结果
	 */
	public static class ProtUserRegister extends ProtBase {
		public long kuid;
		public String loginname;

		public void protAes() {
			loginname = aes(loginname);
		}
	}

	/**
	 * 用户信息
	 */
	public static class ProtUserInfo extends ProtBase {
		public String username;
		public String useralias;
		public int sex;
		public String mobile;
		public int mobile_bind;
		public String email;
		public int email_bind;
		public String custom_plate_num;
		public String custom_type;
		public CldLicenceInfo licence;

		/**
		 * A null target is ignored. Every scalar field is copied whether or not the reply set it,
		 * so default values overwrite the profile; only a missing licence leaves the old one in
		 * place.
		 */
		public void protParse(CldUserInfo userInfo) {
			if (userInfo == null) {
				return;
			}
			userInfo.setUserName(username);
			userInfo.setUserAlias(useralias);
			userInfo.setSex(sex);
			userInfo.setMobile(mobile);
			userInfo.setMobileBind(mobile_bind);
			userInfo.setEmail(email);
			userInfo.setEmailBind(email_bind);
			userInfo.setCustomVehicleNum(custom_plate_num);
			userInfo.setCustomVehicleType(custom_type);
			if (licence != null) {
				userInfo.setLicenceInfo(licence);
			}
		}
	}

	/**
	 * 登录结果，含用户信息
	 */
	public static class ProtLogin extends ProtUserInfo {
		public long kuid;
		public String session;
		public String loginname;

		public void protAes() {
			loginname = aes(loginname);
		}
	}

	/**
	 * 二维码
	 */
	public static class ProtQrCode extends ProtBase {
		public String guid;
		public long create_time;
		/**
		 * 二维码图片（Base64）
		 */
		public String imgdata;
	}

	/**
	 * 批量判断是否注册
	 */
	public static class ProtIsRegUsers extends ProtBase {
		public List<ProtLoginameKuidData> data;

		public static class ProtLoginameKuidData {
			public String loginname;
			public long kuid;

			public void protAes() {
				loginname = aes(loginname);
			}
		}
	}

	/**
	 * 根据kuids获取用户信息
	 */
	public static class ProtGetUserInfoByKuids extends ProtBase {
		public List<ProtKuidUseInfo> data;

		public static class ProtKuidUseInfo {
			public long kuid;
			public String loginname;
			public String mobile;
			public String photo;
			public String useralias;
			public String custom_plate_num;
			public int custom_type;

			/**
			 * Decrypts both login name and mobile, whereas the other reply classes decrypt only
			 * the login name.
			 */
			public void protAes() {
				loginname = aes(loginname);
				mobile = aes(mobile);
			}

			/**
			 * Accepts only positive ids: a kuid of 0 fails and 1 passes.
			 */
			public boolean checkValid() {
				return kuid > 0;
			}
		}
	}

	/**
	 * 敏感词校验，sens为"1"表示含敏感词
	 */
	public static class ProtSensInfo extends ProtBase {
		public String sens;
	}
}
