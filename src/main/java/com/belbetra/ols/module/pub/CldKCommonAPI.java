/*
 * Lazily created singleton holding the share-domain switch, plus the callback interfaces for the
 * common-data calls: map version, restriction info, gas stations, kpnd update and genuineness
 * checks, and the activation code. The switch is a public field that defaults to false and can be
 * changed at any time.
 */
package com.belbetra.ols.module.pub;

import com.belbetra.ols.module.pub.bean.CldCZBGasBean;
import com.belbetra.ols.module.pub.bean.CldKpndUpdateInfo;
import com.belbetra.ols.module.pub.bean.CldLimitInfo;

/**
 * 公共数据接口：开关与回调定义
 */
public class CldKCommonAPI {
	private static CldKCommonAPI instance = null;

	/**
	 * 分享走开放域名
	 */
	public boolean useOpenDomain_share = false;

	private CldKCommonAPI() {
	}

	public static CldKCommonAPI getInstance() {
		if (instance == null) {
			synchronized (CldKCommonAPI.class) {
				if (instance == null) {
					instance = new CldKCommonAPI();
				}
			}
		}
		return instance;
	}

	public interface ICldKCheckMapVerListener {
		void onGetVersionResult(int errCode);
	}

	public interface ICldKGetDistLimitListener {
		void onGetLimitInfo(int errCode, CldLimitInfo info);
	}

	public interface ICldCheckCZBGasNumListener {
		void onRetrun(int errCode, CldCZBGasBean bean);
	}

	public interface ICldKCheckKpndUpdateListener {
		void onGetResult(int errCode, String errMsg, CldKpndUpdateInfo info);
	}

	public interface ICldKCheckKpndGenuineListener {
		/**
		 * isValid carries the genuineness result; errCode tells whether the check itself
		 * succeeded.
		 */
		void onGetResult(int errCode, boolean isValid);
	}

	public interface ICldGetFFActiveCodeListener {
		void onGetActiveCode(int errCode, String errMsg, String activeCode);
	}
}
