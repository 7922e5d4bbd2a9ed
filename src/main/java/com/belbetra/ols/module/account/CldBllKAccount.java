/*
 * Account operations for the online service: checking whether names are registered, registering,
 * the several login paths, logout, automatic re-login, verification codes, password and profile
 * changes, and mobile or email binding. A lazily created singleton runs them; nearly every method
 * checks connectivity, has CldSapKAccount build a request, sends it through CldHttpClient and
 * parses the reply with CldSapParser. Replies then pass through CldOlsErrManager.handleErr and
 * usually errCodeFix before results land in CldDalKAccount and a listener. The instance holds the
 * login status (guarded by lock), the interruptLogin flag that stops the cycleLogin retry loop,
 * one account-wide listener, and a temporary password that ties getQRcode to
 * getLoginStatusByQRcode. Callers must use the synchronous methods (login, loginYQ, registerBySms,
 * getLoginStatusByQRcode) off the UI thread, because they block on network calls and sleeps.
 */
package com.belbetra.ols.module.account;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.google.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.decoup.bean.CldKuidUserInfoKV;
import com.belbetra.ols.env.device.CldBllKDevice;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.bean.CldLicenceInfo;
import com.belbetra.ols.module.account.bean.CldUpdateUserInfoParm;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.ols.module.account.bean.CldUserNameKuidKV;
import com.belbetra.ols.module.account.parse.CldKAccountParse;
import com.belbetra.ols.module.pub.CldBllKCommon;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.ols.tools.URLAnalysis;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldOlsInterfaceManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods either return a CldKReturn from a blocking request or take a callback from an
 * asynchronous CldHttpClient call. Most asynchronous results go to the shared listener, but
 * several methods report to a listener passed in by the caller instead.
 */
public class CldBllKAccount {
	/**
	 * Created on the first getInstance call and never replaced after that, so every caller shares
	 * the same login state and listener.
	 */
	private static CldBllKAccount cldKAccount = null;

	/**
	 * 同步锁
	 */
	private Object lock = new Object();
	/**
	 * 是否中断登录
	 */
	private volatile boolean interruptLogin = false;
	/**
	 * 登录状态，0：未登录，1：登录中，2：已登录
	 */
	private int loginStatus;

	/**
	 * Receives the results of most asynchronous operations here (login results, verification
	 * codes, binding, profile updates). It is set once through setCldKAccountListener, and every
	 * use is null-checked, so an operation without a listener still runs but reports nothing.
	 */
	private CldKAccountAPI.ICldKAccountListener listener;

	/**
	 * Holds the random password generated by getQRcode until getLoginStatusByQRcode sees a
	 * successful scan and stores it as the login password. uninit clears it. While it is empty, a
	 * successful QR status poll logs nobody in.
	 */
	private String tempFastLoginPwd = "";

	/**
	 * Starts logged out (status 0). It hooks into the common session listener, so a session reset
	 * reported by CldBllKCommon can invalidate the current login.
	 */
	private CldBllKAccount() {
		setLoginStatus(0);
		CldBllKCommon.getInstance().setSessionListener(new CldBllKCommon.ISessionListener() {
			@Override
			public void resetSession(CldKReturn ckr) {
				String parse = parseSession(ckr);
				// Invalidation happens only when the session named in the failed request is
				// non-empty and equals the session stored now. A failure for a request sent under
				// an earlier session therefore cannot end a newer login.
				if (parse.equals(CldDalKAccount.getInstance().getSession()) && !TextUtils.isEmpty(parse)) {
					CldKAccountAPI.getInstance().sessionInvalid(501, 0);
				}
			}
		});
	}

	/**
	 * Double-checked creation: the outer null test avoids taking the class lock on every call, and
	 * the inner test stops two threads that both saw null from building two instances.
	 */
	public static CldBllKAccount getInstance() {
		if (cldKAccount == null) {
			synchronized (CldBllKAccount.class) {
				if (cldKAccount == null) {
					cldKAccount = new CldBllKAccount();
				}
			}
		}
		return cldKAccount;
	}

	/**
	 * 卸载，清除登录状态与帐号数据
	 */
	public void uninit() {
		// The interrupt flag is raised before the account data is wiped, so a cycleLogin loop
		// running on the thread pool stops at its next check instead of logging the cleared
		// account back in.
		interruptLogin = true;
		// Clearing the QR password also stops a later getLoginStatusByQRcode poll from completing
		// a QR login after logout.
		tempFastLoginPwd = "";
		setLoginStatus(0);
		CldDalKAccount.getInstance().uninit();
		onLoginOut();
	}

	/**
	 * 注册用户信息回调接口监听，同一时间，监听者只可设置一个 ，返回值为-1表示 已有监听者
	 * 
	 * @param listener
	 * @return 0,注册成功，-1,已有注册者
	 */
	public int setCldKAccountListener(CldKAccountAPI.ICldKAccountListener listener) {
		// The first non-null registration wins, and nothing in this class sets the field back to
		// null. A second caller gets -1 and its listener is ignored.
		if (this.listener == null) {
			this.listener = listener;
			return 0;
		} else {
			return -1;
		}
	}

	/******************* 登录名相关 *******************/
	/**
	 * 判断用户是否注册
	 * 
	 * @param loginName
	 *            登录名
	 */
	public void isRegisterUser(final String loginName, final CldKAccountAPI.ICldIsRegListener isRegListener) {
		// A single result object is shared by the offline path and both network callbacks, which
		// fill it before it is passed on.
		final CldKReturn errRes = new CldKReturn();
		// When offline, the listener is called at once on the caller's thread with ERR_NET, not
		// registered and kuid 0, and no request is sent.
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = CldOlsErrManager.ERR_NET;
			if (isRegListener != null) {
				isRegListener.onResult(errRes.errCode, false, 0, loginName);
			}
			return;
		}
		// The request is kept so that handleErr and, through errCodeFix, parseSession can see the
		// url that was sent.
		final CldKReturn request = CldSapKAccount.isRegisterUser(loginName, CldKDeviceAPI.getSvrTime());
		CldResponse.ICldResponse<CldKAccountParse.ProtUserKuid> o = new CldResponse.ICldResponse<CldKAccountParse.ProtUserKuid>() {
			@Override
			public void onResponse(CldKAccountParse.ProtUserKuid pUserKuid) {
				// parseObject copies the server's error code and message from the parsed reply
				// into errRes; every later decision reads errRes, not the reply itself.
				CldSapParser.parseObject(pUserKuid, CldKAccountParse.ProtUserKuid.class, errRes);
				CldLog.d("ols", errRes.errCode + "_isRegUser");
				CldLog.d("ols", errRes.errMsg + "_isRegUser");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (pUserKuid != null) {
					CldLog.d("ols", pUserKuid.kuid + "_isRegUser");
					CldLog.d("ols", loginName + "_isRegUser");
					// The kuid is stored whenever a reply object arrives, whatever its error code,
					// so the stored value reflects the last query even when the name turned out to
					// be free.
					CldDalKAccount.getInstance().setKuidRegUser(pUserKuid.kuid);
					if (null != isRegListener) {
						boolean isReg = false;
						// Only code 101 is reported as registered. Code 0 or any other code
						// reports false while still passing the kuid from the reply; for example
						// errCode 0 with kuid 0 gives onResult(0, false, 0, name).
						if (errRes.errCode == 101) {
							isReg = true;
						}
						isRegListener.onResult(errRes.errCode, isReg, pUserKuid.kuid, loginName);
					}
				} else {
					if (null != isRegListener) {
						isRegListener.onResult(errRes.errCode, false, 0, loginName);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or HTTP failures arrive here instead of onResponse; handlerException
				// turns the error into a code, and the listener again gets false and kuid 0.
				CldOlsErrManager.handlerException(error, errRes);
				if (null != isRegListener) {
					isRegListener.onResult(errRes.errCode, false, 0, loginName);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.get(request.url, CldKAccountParse.ProtUserKuid.class, o);
	}

	/**
	 * 短信注册接口，在线方式，直接返回结果
	 * 
	 * @param pwd
	 *            注册密码
	 */
	public CldKReturn registerBySms(String pwd) {
		// Blocking: it sends an SMS, waits, then polls the server up to six times, so it must
		// never run on the UI thread.
		CldKReturn errRes = new CldKReturn();
		// Checked before connectivity because the flow cannot start without sending an SMS; a
		// missing SIM returns code 10100 without touching the network.
		if (!CldPhoneManager.isSimReady()) {
			errRes.errCode = 10100;
			return errRes;
		}

		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = CldOlsErrManager.ERR_NET;
			return errRes;
		}

		// The same guid goes into the SMS body and into every poll, which is what lets the server
		// match the poll to the message it received.
		String guid = CldOlsEnv.getInstance().getGuid(CldKDeviceAPI.getSvrTime());
		// The message has three pipe-separated fields: the literal 3, the guid, and the MD5 of the
		// password, so the password itself is never sent in the SMS.
		String smsContent = "3|" + guid + "|" + MD5Util.MD5(pwd);
		// The destination number comes from configuration, chosen by the environment's uimtype.
		String smsAddr = CldDalKConfig.getSvrAddr(CldOlsEnv.getInstance().getUimtype());
		CldPubFuction.sendSMS(smsAddr, smsContent, CldOlsEnv.getInstance().getContext());
		try {
			// A one-second pause gives the SMS a head start before the first poll.
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Worst case: six failing polls, each followed by a 5-second sleep, plus the first
		// 1-second pause, so the thread sleeps about 31 seconds plus six request times before it
		// returns.
		for (int i = 0; i < 6; i++) { // 短信发送后间隔一段时间去查询一次服务器，以获取结果
			// A fresh request is built on every pass; it carries the device's local IP address
			// along with the guid.
			errRes = CldSapKAccount.registerBySms(guid, CldPubFuction.getLocalIpAddress());
			// Synchronous post: the raw reply text is returned, then parsed on the next line.
			String reqKey = CldHttpClient.post(errRes.url, errRes.jsonPost);
			CldKAccountParse.ProtUserRegister regRes = CldSapParser.parseJson(reqKey, CldKAccountParse.ProtUserRegister.class, errRes);
			CldLog.d("ols", errRes.errCode + "_regBySms");
			CldLog.d("ols", errRes.errMsg + "_regBySms");
			CldOlsErrManager.handleErr(errRes, null);
			errCodeFix(errRes);
			// Registration data is stored whenever a reply parses, even when the code means "not
			// finished yet", so a later successful poll overwrites earlier values.
			if (regRes != null) {
				regRes.protAes();
				CldDalKAccount.getInstance().setKuidRegSms(regRes.kuid);
				CldDalKAccount.getInstance().setLoginNameRegSms(regRes.loginname);
			}
			// Codes 0 and 201 end polling at once; every other code, including network failures,
			// leads to another attempt after the sleep.
			if (errRes.errCode == 0) {
				break;
			}
			if (errRes.errCode == 201) {
				break;
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The result of the last poll is returned; if all six polls fail, the caller sees the last
		// failure's code.
		return errRes;
	}

	/******************* 登录相关 *******************/
	/**
	 * 用户登录
	 * 
	 * @param loginName
	 *            登录名
	 * @param loginPwd
	 *            登录密码
	 * @param pwdType
	 *            密码类型，1：登录密码，2：快捷密码
	 */
	synchronized public CldKReturn login(String loginName, String loginPwd, int pwdType) {
		// The old kuid and session are dropped before any check, so even an early return below
		// leaves the client without a usable session.
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		CldKReturn errRes = new CldKReturn();
		long duid = CldKDeviceAPI.getDuid();
		// A device id of 0 aborts with 10100 before any request, and the login status is left
		// unchanged.
		if (duid == 0) {
			errRes.errCode = 10100;
			errRes.errMsg = "duid初始化失败";
			CldLog.e("ols", "login duid is zero!");
			return errRes;
		}
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = CldOlsErrManager.ERR_NET;
			errRes.errMsg = "网络异常";
			return errRes;
		}
		// Status 1 is set only after the precondition checks pass, so early returns never leave
		// the status stuck at "logging in".
		setLoginStatus(1);
		long svrTime = CldKDeviceAPI.getSvrTime();
		// The server time is part of the request; a request signed with a skewed clock comes back
		// as ERR_TIME, which the else branch below handles.
		errRes = CldSapKAccount.login(loginName, loginPwd, CldOlsEnv.getInstance().getBussinessid(), pwdType, svrTime, null, duid);
		String reqKey = CldHttpClient.post(errRes.url, errRes.jsonPost);
		CldKAccountParse.ProtLogin pLogin = CldSapParser.parseJson(reqKey, CldKAccountParse.ProtLogin.class, errRes);
		CldLog.d("ols", errRes.errCode + "_login");
		CldLog.d("ols", errRes.errMsg + "_login");
		CldOlsErrManager.handleErr(errRes, null);
		// Only the 402 key reset from errCodeFix is applied here, so a failed login does not
		// itself start sessionRelogin or session invalidation.
		kaKeyFix(errRes.errCode);
		// protAes runs before any field is read, then the old user info is cleared and the name,
		// password, password type, kuid and session are stored. cycleLogin later reads that name,
		// password and type back to log in again.
		if (pLogin != null && errRes.errCode == 0) {
			pLogin.protAes();
			CldDalKAccount.getInstance().cleanUserInfo();
			setLoginStatus(2);
			CldDalKAccount.getInstance().setLoginName(loginName);
			CldDalKAccount.getInstance().setLoginPwd(loginPwd);
			CldDalKAccount.getInstance().setPwdtype(pwdType);
			CldDalKAccount.getInstance().setKuid(pLogin.kuid);
			CldDalKAccount.getInstance().setSession(pLogin.session);
			CldUserInfo userInfo = CldDalKAccount.getInstance().getCldUserInfo();
			// protParse fills the stored CldUserInfo object in place from the login reply.
			pLogin.protParse(userInfo);
			// onLoginSuccess also sends an asynchronous user-info request, so the full profile
			// arrives after this method returns.
			onLoginSuccess(CldKAccountAPI.CldLoginType.LOGIN);
		} else {
			// On ERR_TIME the server clock is re-synced and both the stored account data and the
			// status 1 are kept, so a retry by cycleLogin can succeed with the corrected time.
			if (errRes.errCode == CldOlsErrManager.ERR_TIME) {
				CldBllKDevice.getInstance().initSvrTime();
			} else {
				// Any other failure resets the status to logged out, wipes the account data and
				// blanks the stored password, which ends later automatic logins with those
				// credentials.
				setLoginStatus(0);
				CldDalKAccount.getInstance().uninit();
				CldDalKAccount.getInstance().setLoginPwd("");
			}
		}
		return errRes;
	}

	/**
	 * 登出
	 */
	public void loginOut() {
		final CldKReturn errRes = new CldKReturn();
		// kuid and session are read before uninit wipes them, because the server request still
		// needs them.
		final long kuid = CldDalKAccount.getInstance().getKuid();
		final String session = CldDalKAccount.getInstance().getSession();
		// Local logout happens first and regardless of the outcome: even offline or on a server
		// error, the client is already logged out when the listener is called.
		uninit();
		CldDalKAccount.getInstance().setLoginPwd("");
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = CldOlsErrManager.ERR_NET;
			if (listener != null) {
				listener.onLoginOutResult(errRes.errCode);
			}
			return;
		}
		// The request is built from the saved values, not from CldDalKAccount, which is already
		// empty at this point.
		final CldKReturn request = CldSapKAccount.loginOut(kuid, session);
		CldResponse.ICldResponse<ProtBase> pResponse = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_loginOut");
				CldLog.d("ols", errRes.errMsg + "_loginOut");
				CldOlsErrManager.handleErr(request, errRes);
				// As in login, only the 402 key reset is applied; a session error on logout does
				// not trigger relogin.
				kaKeyFix(errRes.errCode);
				if (listener != null) {
					listener.onLoginOutResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onLoginOutResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, pResponse);
	}

	/**
	 * Runs on a pool thread and loops until interruptLogin is set, reporting progress through the
	 * listener. States: -1 on start, 0 when no credentials are stored, 1 while attempting or
	 * waiting, 2 on success, 3 on code 104, 4 on code 102 or when interrupted right after an
	 * attempt, and 5 when interrupted during the wait.
	 */
	public void cycleLogin(IAutoLoginListener iAutoLoginListener) {
		CldKReturn ckReturn = new CldKReturn();
		// Stale identifiers are cleared before the first attempt, so other code sees no session
		// while the loop runs.
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		if (iAutoLoginListener != null) {
			iAutoLoginListener.onLoginStateChange(-1, ckReturn);
		}
		// A stored password type of 0 is treated as type 1, the login password.
		int pwdType = CldDalKAccount.getInstance().getPwdtype();
		if (pwdType == 0) {
			pwdType = 1;
		}
		String loginName = CldDalKAccount.getInstance().getLoginName();
		String loginPwd = CldDalKAccount.getInstance().getLoginPwd();
		// Without both a stored name and a stored password, the loop never starts; the listener
		// gets state 0 with errCode -1.
		if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)) {
			ckReturn.errCode = -1;
			if (null != iAutoLoginListener) {
				iAutoLoginListener.onLoginStateChange(0, ckReturn);
			}
			return;
		}

		// Every exit is a return. Success and the terminal error codes raise interruptLogin, so
		// the next pass returns at the top check.
		while (true) {
			if (interruptLogin) {
				return;
			}
			// The -3 placeholder is what the listener sees with state 1 before the attempt; login
			// then replaces the object with its own result.
			ckReturn.errCode = -3;
			setLoginStatus(1);
			if (null != iAutoLoginListener) {
				iAutoLoginListener.onLoginStateChange(1, ckReturn);
			}
			// login is synchronized, so this call waits for any blocking login already in
			// progress.
			ckReturn = login(loginName, loginPwd, pwdType);
			// An interrupt raised while login was blocking is reported as state 4 with that
			// attempt's result, even if the attempt succeeded.
			if (interruptLogin) {
				if (iAutoLoginListener != null) {
					iAutoLoginListener.onLoginStateChange(4, ckReturn);
				}
				return;
			}
			// Code 104 stops the loop for good and blanks the "password" entry in CldSetting; the
			// listener gets state 3.
			if (ckReturn.errCode == 104) {
				if (iAutoLoginListener != null) {
					iAutoLoginListener.onLoginStateChange(3, ckReturn);
				}
				interruptLogin = true;
				CldSetting.put("password", "");
			} else if (ckReturn.errCode == 0) {
				if (iAutoLoginListener != null) {
					iAutoLoginListener.onLoginStateChange(2, ckReturn);
				}
				interruptLogin = true;
				if (iAutoLoginListener == null) {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else if (ckReturn.errCode == 102 || ckReturn.errCode == 104) {
				switch (ckReturn.errCode) {
				case 104:
					if (iAutoLoginListener != null) {
						iAutoLoginListener.onLoginStateChange(3, ckReturn);
					}
					interruptLogin = true;
					CldSetting.put("password", "");
					break;
				// Code 102 stops the loop and blanks the "userName" entry in CldSetting, reported
				// as state 4.
				case 102:
					if (iAutoLoginListener != null) {
						iAutoLoginListener.onLoginStateChange(4, ckReturn);
					}
					interruptLogin = true;
					CldSetting.put("userName", "");
					break;
				default:
					break;
				}
			} else {
				// Any other code counts as temporary: state 1 is reported again and the loop
				// retries after about 5 seconds.
				if (null != iAutoLoginListener) {
					iAutoLoginListener.onLoginStateChange(1, ckReturn);
				}
				// 等待5秒后重试
				for (int i = 0; i < 5; i++) {
					try {
						Thread.sleep(1000);
						if (interruptLogin) {
							if (null != iAutoLoginListener) {
								iAutoLoginListener.onLoginStateChange(5, ckReturn);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}
	}

	/**
	 * Clears the interrupt flag before submitting, so a loop stopped earlier can run again. The
	 * method returns immediately; progress arrives through the listener on the pool thread.
	 */
	public void startAutoLogin(final IAutoLoginListener iAutoLoginListener) {
		interruptLogin = false;
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				cycleLogin(iAutoLoginListener);
			}
		});

	}

	/**
	 * Same as startAutoLogin but with no progress listener. errCodeFix calls it when a reply
	 * carries code 500.
	 */
	public void sessionRelogin() {
		interruptLogin = false;
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				cycleLogin(null);
			}
		});

	}

	/**
	 * 获取服务器返回的登录用户信息
	 */
	public void requestUserInfo(final CldKAccountAPI.ICldGetUserInfoListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onGetUserInfoResult(errRes.errCode);
			}
			return;
		}
		// Needs status 2 (logged in); otherwise the listener gets 10100 and no request is sent,
		// because the request needs the stored kuid and session.
		if (getLoginStatus() != 2) {
			if (listener != null) {
				errRes.errCode = 10100;
				listener.onGetUserInfoResult(errRes.errCode);
			}
			return;
		}

		// The kuid and session are read now, so a login that completes before the reply arrives
		// does not change the request already sent.
		final CldKReturn request = CldSapKAccount.getUserInfo(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), 1);
		CldResponse.ICldResponse<CldKAccountParse.ProtUserInfo> response = new CldResponse.ICldResponse<CldKAccountParse.ProtUserInfo>() {
			@Override
			public void onResponse(CldKAccountParse.ProtUserInfo protUserInfo) {
				CldSapParser.parseObject(protUserInfo, CldKAccountParse.ProtUserInfo.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getUserInfo");
				CldLog.d("ols", errRes.errMsg + "_getUserInfo");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// When the reply cannot be parsed into an object, neither listener is called from
				// this branch.
				if (protUserInfo != null) {
					CldUserInfo userinfo = CldDalKAccount.getInstance().getCldUserInfo();
					// The stored user info is overwritten only on code 0; on other codes the
					// listeners still get the code and the old profile stays.
					if (errRes.errCode == 0) {
						protUserInfo.protParse(userinfo);
					}
					if (listener != null) {
						listener.onGetUserInfoResult(errRes.errCode);
					}

					if (CldBllKAccount.this.listener != null) {
						CldBllKAccount.this.listener.onGetUserInfoResult(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetUserInfoResult(errRes.errCode);
				}

				if (CldBllKAccount.this.listener != null) {
					CldBllKAccount.this.listener.onGetUserInfoResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.get(request.url, CldKAccountParse.ProtUserInfo.class, response);

	}

	/**
	 * Looks up any user's profile by kuid without needing a login. The result goes into a new
	 * CldUserInfo and is never stored in CldDalKAccount.
	 */
	public void getUserInfoByKuid(final long kuid, final CldKAccountAPI.ICldGetUIListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				if (listener != null) {
					listener.onGetUserInfo(errRes.errCode, null);
				}
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.getUserInfoByKuid(kuid, CldKDeviceAPI.getSvrTime());
		CldResponse.ICldResponse<CldKAccountParse.ProtUserInfo> response = new CldResponse.ICldResponse<CldKAccountParse.ProtUserInfo>() {
			@Override
			public void onResponse(CldKAccountParse.ProtUserInfo pUserInfo) {
				CldSapParser.parseObject(pUserInfo, CldKAccountParse.ProtUserInfo.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getUIbyKuid");
				CldLog.d("ols", errRes.errMsg + "_getUIbyKuid");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (pUserInfo != null) {
					// On a non-zero code the listener still receives a CldUserInfo, but it is the
					// blank new object, not null.
					CldUserInfo userInfo = new CldUserInfo();
					if (errRes.errCode == 0) {
						pUserInfo.protParse(userInfo);
					}
					if (listener != null) {
						listener.onGetUserInfo(errRes.errCode, userInfo);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetUserInfo(errRes.errCode, null);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.get(request.url, CldKAccountParse.ProtUserInfo.class, response);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param kuidList
	 * @param listener
	 */
	public void getUserInfoByKuidLst(long[] kuidList, final CldKDecoupAPI.ICldKGetUIsListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onGetResult(errRes.errCode, null);
			}

			return;
		}

		if (kuidList != null && kuidList.length > 0) {
			long svrTime = CldKDeviceAPI.getSvrTime();
			// Sized to the whole input so every positive id fits; only the first legalSize slots
			// are read.
			final long[] kuidLegal = new long[kuidList.length];
			int legalSize = 0;
			for (int i = 0; i < kuidList.length; i++) {
				if (kuidList[i] > 0) {
					kuidLegal[legalSize++] = kuidList[i];
				}
			}
			String kuidParam = "";
			for (int i = 0; i < legalSize; i++) {
				if (i == legalSize - 1) {
					kuidParam += kuidLegal[i];
				} else {
					kuidParam += kuidLegal[i] + "-";
				}
			}
			final CldKReturn request = CldSapKAccount.getUserInfoByKuidLst(kuidParam, svrTime);
			CldResponse.ICldResponse<CldKAccountParse.ProtGetUserInfoByKuids> response = new CldResponse.ICldResponse<CldKAccountParse.ProtGetUserInfoByKuids>() {
				@Override
				public void onResponse(CldKAccountParse.ProtGetUserInfoByKuids getUserInfoByKuids) {
					CldSapParser.parseObject(getUserInfoByKuids, CldKAccountParse.ProtGetUserInfoByKuids.class, errRes);
					CldLog.d("ols", errRes.errCode + "_getUserInfoByKuidLst");
					CldLog.d("ols", errRes.errMsg + "_getUserInfoByKuidLst");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (getUserInfoByKuids != null) {
						// These branches test the raw errcode field of the reply, not errRes. A
						// server error or an empty data list reports 10005, and an unparsed reply
						// reports ERR_PARSE.
						if (getUserInfoByKuids.errcode == 0) {
							if (getUserInfoByKuids.data != null && getUserInfoByKuids.data.size() > 0) {
								List<CldKuidUserInfoKV> kuidUserInfoKVs = new ArrayList<CldKuidUserInfoKV>();
								for (int i = 0; i < getUserInfoByKuids.data.size(); i++) {
									CldKAccountParse.ProtGetUserInfoByKuids.ProtKuidUseInfo data = getUserInfoByKuids.data.get(i);
									if (data != null) {
										// Each entry is decoded with protAes before checkValid.
										// Entries that fail the check are dropped, so the returned
										// list can be shorter than the list of ids sent.
										data.protAes();
										if (data.checkValid()) {
											CldKuidUserInfoKV kuidUserInfoKV = new CldKuidUserInfoKV();
											kuidUserInfoKV.kuid = data.kuid;
											kuidUserInfoKV.loginName = data.loginname;
											kuidUserInfoKV.mobile = data.mobile;
											kuidUserInfoKV.photoUrl = data.photo;
											kuidUserInfoKV.useralias = data.useralias;
											kuidUserInfoKV.customVehicleNum = data.custom_plate_num;
											kuidUserInfoKV.customVehicleType = data.custom_type;
											kuidUserInfoKVs.add(kuidUserInfoKV);
										}
									}
								}
								if (listener != null) {
									// A success can still yield an empty list when every entry was
									// rejected by checkValid.
									listener.onGetResult(0, kuidUserInfoKVs);
								}
							} else {
								if (listener != null) {
									listener.onGetResult(10005, null);
								}
							}
						} else {
							if (listener != null) {
								listener.onGetResult(10005, null);
							}
						}
					} else {
						if (listener != null) {
							listener.onGetResult(CldOlsErrManager.ERR_PARSE, null);
						}
					}

				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {

				}
			};
			CldHttpClient.post(request.url, request.jsonPost, CldKAccountParse.ProtGetUserInfoByKuids.class, response);
		} else {
			if (listener != null) {
				errRes.errCode = 10100;
				listener.onGetResult(errRes.errCode, null);
			}

			return;
		}
	}

	/******************* 登录凭证相关 *******************/
	/**
	 * 获取手机验证码
	 * 
	 * @param target
	 *            手机号
	 * @param bussinessCode
	 *            业务类型
	 */
	public void getMobileVeriCode(final String target, final CldKAccountAPI.CldBussinessCode bussinessCode, final String oldCode) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetMobileVeriCode(CldOlsErrManager.ERR_NET, bussinessCode);
			}
			return;
		}
		CldKReturn cldReturn = new CldKReturn();
		long svrTime = CldKDeviceAPI.getSvrTime();
		switch (bussinessCode) {
		case REGISTER:
		case RESET_PWD:
		case FAST_LOGIN:
			// valueOf turns the enum into the numeric code the request builder expects.
			cldReturn = CldSapKAccount.getMobileVeriCode(target, CldKAccountAPI.CldBussinessCode.valueOf(bussinessCode), svrTime, 0, null, -1, null);
			break;
		case MODIFY_MOBILE:
			// Changing the mobile needs both the old value and the new target; if either is empty,
			// 10100 is reported and nothing is sent.
			if (TextUtils.isEmpty(oldCode) || TextUtils.isEmpty(target)) {
				if (listener != null) {
					listener.onGetMobileVeriCode(10100, bussinessCode);
				}
				return;
			}
			String bindMobile = CldKAccountAPI.getInstance().getBindMobile();
			// When isAkeyCallSame is false, the currently bound mobile is sent as the old value
			// without comparing it with oldCode.
			if (!CldOlsEnv.getInstance().isAkeyCallSame()) {
				cldReturn = CldSapKAccount.getMobileVeriCode(target, CldKAccountAPI.CldBussinessCode.valueOf(bussinessCode), svrTime, CldDalKAccount.getInstance().getKuid(), CldDalKAccount
						.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), bindMobile);
			} else if (oldCode.equals(bindMobile)) {
				cldReturn = CldSapKAccount.getMobileVeriCode(target, CldKAccountAPI.CldBussinessCode.valueOf(bussinessCode), svrTime, CldDalKAccount.getInstance().getKuid(), CldDalKAccount
						.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), bindMobile);
			} else {
				if (TextUtils.isEmpty(bindMobile)) {
					// 未绑定手机号，绑定该手机号
					cldReturn = CldSapKAccount.getMobileVeriCode(target, 102, svrTime, CldDalKAccount.getInstance().getKuid(), CldDalKAccount
							.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), null);
				} else {
					// 更换绑定手机号
					if (!target.equals(bindMobile)) {
						cldReturn = CldSapKAccount.getMobileVeriCode(target, CldKAccountAPI.CldBussinessCode.valueOf(bussinessCode), svrTime, CldDalKAccount.getInstance().getKuid(),
								CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), bindMobile);
					} else {
						if (listener != null) {
							listener.onGetMobileVeriCode(10100, bussinessCode);
						}
						return;
					}
				}
			}
			break;
		case BIND_MOBILE:
		case UNBIND_MOBILE:
			cldReturn = CldSapKAccount.getMobileVeriCode(target, CldKAccountAPI.CldBussinessCode.valueOf(bussinessCode), svrTime, CldDalKAccount.getInstance().getKuid(), CldDalKAccount
					.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), null);
			break;
		// An unsupported business code only logs an error; cldReturn stays the blank object built
		// above, and its url is used below.
		default:
			CldLog.e("ols", "unsupport type!");
			break;
		}
		// The request copy carries only the url, so handleErr and parseSession see a GET request,
		// and any session is read from the url's query string.
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = new CldKReturn();
		request.url = cldReturn.url;
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getMobileVericode");
				CldLog.d("ols", errRes.errMsg + "_getMobileVericode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onGetMobileVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetMobileVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		// GET request: the url alone carries the request, without a JSON body.
		CldHttpClient.get(request.url, ProtBase.class, response);
	}

	/**
	 * 校验手机验证码
	 * 
	 * @param mobile
	 *            手机号
	 * @param checkCode
	 *            验证码
	 * @param bussinessCode
	 */
	public void checkMobileVeriCode(final String mobile, final String checkCode, final CldKAccountAPI.CldBussinessCode bussinessCode) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onCheckMobileVeriCode(errRes.errCode, bussinessCode);
			}
			return;
		}
		long svrTime = CldKDeviceAPI.getSvrTime();
		final CldKReturn request = CldSapKAccount.checkMobileVeriCode(mobile, checkCode, CldKAccountAPI.CldBussinessCode.valueOf(bussinessCode), svrTime);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_checkMcode");
				CldLog.d("ols", errRes.errMsg + "_checkMcode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);

				// A reply that failed to parse gives no callback here; only the error path below
				// reports transport failures.
				if (pBase != null && listener != null) {
					listener.onCheckMobileVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onCheckMobileVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 校验邮箱验证码
	 * 
	 * @param email
	 *            邮箱
	 * @param checkCode
	 *            验证码
	 * @param bussinessCode
	 */
	public void checkEmailVeriCode(final String email, final String checkCode, final CldKAccountAPI.CldBussinessCode bussinessCode) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onCheckEmailVeriCode(errRes.errCode, bussinessCode);
			}
			return;
		}
		long svrTime = CldKDeviceAPI.getSvrTime();
		final CldKReturn request = CldSapKAccount.checkEmailVeriCode(email, checkCode, CldKAccountAPI.CldBussinessCode.valueOf(bussinessCode), svrTime);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_checkEmail");
				CldLog.d("ols", errRes.errMsg + "_checkEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// As with the mobile check, the listener is skipped when the reply cannot be
				// parsed into an object.
				if (pBase != null && listener != null) {
					listener.onCheckEmailVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onCheckEmailVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 获取邮箱验证码
	 * 
	 * @param target
	 *            邮箱
	 * @param bussinessCode
	 *            业务类型
	 */
	public void getEmailVeriCode(String target, final CldKAccountAPI.CldBussinessCode bussinessCode) {
		// The server time is read before the connectivity check, so it is fetched even when the
		// method then exits with ERR_NET.
		long svrTime = CldKDeviceAPI.getSvrTime();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetEmailVeriCode(CldOlsErrManager.ERR_NET, bussinessCode);
			}
			return;
		}
		CldKReturn cldReturn = new CldKReturn();
		switch (bussinessCode) {
		case REGISTER:
		case RESET_PWD:
			// No account is needed for register and reset, so kuid 0, a null session and business
			// id -1 are sent.
			cldReturn = CldSapKAccount.getEmailVeriCode(target, CldKAccountAPI.CldBussinessCode.valueOf(bussinessCode), svrTime, 0, null, -1);
			break;
		case UNBIND_MOBILE:
		case BIND_EMAIL:
		case MODIFY_EMAIL:
			// These codes act on the logged-in account and send the stored kuid, session and
			// business id.
			cldReturn = CldSapKAccount.getEmailVeriCode(target, CldKAccountAPI.CldBussinessCode.valueOf(bussinessCode), svrTime, CldDalKAccount.getInstance().getKuid(), CldDalKAccount
					.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid());
			break;
		// An unsupported code only logs; the blank cldReturn's url is then used for the request
		// below.
		default:
			CldLog.e("ols", "unsupport type!");
			break;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = new CldKReturn();
		// Only the url is copied, as in getMobileVeriCode, so session lookups during error
		// handling read the url.
		request.url = cldReturn.url;
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getEmaiVericode");
				CldLog.d("ols", errRes.errMsg + "_getEmaiVericode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onGetEmailVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetEmailVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.get(request.url, ProtBase.class, response);
	}

	/**
	 * 注册接口
	 * 
	 * @param loginName
	 *            登录名
	 * @param loginPwd
	 *            登录密码
	 * @param checkCode
	 *            验证码
	 */
	public void register(String loginName, String loginPwd, String checkCode) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onRegister(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.register(loginName, loginPwd, checkCode, null, CldPubFuction.getLocalIpAddress());
		CldResponse.ICldResponse<CldKAccountParse.ProtUserRegister> response = new CldResponse.ICldResponse<CldKAccountParse.ProtUserRegister>() {
			@Override
			public void onResponse(CldKAccountParse.ProtUserRegister registerObj) {
				CldSapParser.parseObject(registerObj, CldKAccountParse.ProtUserRegister.class, errRes);
				CldLog.d("ols", errRes.errCode + "_regbycode");
				CldLog.d("ols", errRes.errMsg + "_regbycode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// The returned login name and kuid are kept in the registration slots of
				// CldDalKAccount whenever a reply parses, whatever its code; the regular login
				// fields are not touched.
				if (registerObj != null) {
					registerObj.protAes();
					CldDalKAccount.getInstance().setLoginNameReg(registerObj.loginname);
					CldDalKAccount.getInstance().setKuidReg(registerObj.kuid);
				}
				if (listener != null) {
					listener.onRegister(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onRegister(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, CldKAccountParse.ProtUserRegister.class, response);
	}

	/**
	 * Resets the password using an email verification code. The builder takes the new password
	 * before the check code, the reverse of this method's parameter order.
	 */
	public void retrievePwdByEmail(String email, String checkCode, String newPwd) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onRetrievePwdByEmail(errRes.errCode);
			}
			return;
		}
		// No login is needed; the request carries only the email, the new password and the check
		// code.
		final CldKReturn request = CldSapKAccount.retrievePwdByEmail(email, newPwd, checkCode);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_resetPwdByEmail");
				CldLog.d("ols", errRes.errMsg + "_resetPwdByEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onRetrievePwdByEmail(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onRetrievePwdByEmail(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 通过手机验证码修改密码
	 * 
	 * @param mobile
	 *            手机号
	 * @param checkCode
	 *            手机验证码
	 * @param newPwd
	 *            新密码
	 */
	public void retrievePwdByMobile(String mobile, String checkCode, String newPwd) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onRetrievePwdByMobile(errRes.errCode);
			}
			return;
		}
		// As with the email path, the builder receives the new password before the check code.
		final CldKReturn request = CldSapKAccount.retrievePwdByMobile(mobile, newPwd, checkCode);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_resetPwdByCode");
				CldLog.d("ols", errRes.errMsg + "_resetPwdByCode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onRetrievePwdByMobile(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onRetrievePwdByMobile(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 修改登录密码
	 * 
	 * @param oldPwd
	 *            原密码
	 * @param newPwd
	 *            新密码
	 */
	public void revisePwd(String oldPwd, final String newPwd) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onRevisePwd(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.revisePwd(oldPwd, newPwd, CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(),
				CldOlsEnv.getInstance().getBussinessid(), 1);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_revisePwd");
				CldLog.d("ols", errRes.errMsg + "_revisePwd");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// On success the new password replaces the stored one, so cycleLogin uses it for
				// later automatic logins.
				if (errRes.errCode == 0) {
					CldDalKAccount.getInstance().setLoginPwd(newPwd);
				}
				if (listener != null) {
					listener.onRevisePwd(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onRevisePwd(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 修改快捷登录密码
	 * 
	 * @param newPwd
	 *            新密码
	 */
	public void revisePwdByFastPwd(final String newPwd) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onRevisePwdByFastLogin(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.revisePwd(CldDalKAccount.getInstance().getLoginPwd(), newPwd, CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance()
				.getSession(), CldOlsEnv.getInstance().getBussinessid(), 2);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_revisePwd");
				CldLog.d("ols", errRes.errMsg + "_revisePwd");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// On success the stored password type becomes 1, so later automatic logins send
				// newPwd as a regular password.
				if (errRes.errCode == 0) {
					CldDalKAccount.getInstance().setLoginPwd(newPwd);
					CldDalKAccount.getInstance().setPwdtype(1);
				}
				if (listener != null) {
					listener.onRevisePwdByFastLogin(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onRevisePwdByFastLogin(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 保存用户基本信息
	 * 
	 * @param parm
	 */
	public void updateUserInfo(CldUpdateUserInfoParm parm, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (parm == null) {
			CldLog.e("ols", "updateUserInfo parm is null!");
			if (listener != null) {
				listener.onGetResult(10100);
			}
			return;
		}
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetResult(CldOlsErrManager.ERR_NET);
			}
			return;
		}

		// The fixed -1 and the two nulls stand for builder fields this overload never sets. Kuid
		// and session come from the stored login.
		final CldKReturn request = CldSapKAccount.updateUserInfo(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance()
				.getBussinessid(), parm.username, parm.useralias, parm.email, parm.mobile, parm.sex, -1, null, null, parm.photoData, parm.pId, parm.cId, parm.dId, parm.address,
				parm.customVehicleNum, parm.customVehicleType, parm.birthday);

		// The built request is kept so that handleErr and parseSession can read the session from
		// its JSON body.
		final CldKReturn sumBack = request;
		String urlEncodeString = request.url;
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_updateUserInfo");
				CldLog.d("ols", errRes.errMsg + "_updateUserInfo");
				CldOlsErrManager.handleErr(sumBack, errRes);
				errCodeFix(errRes);
				// On success, only the fields the caller actually set are copied into the stored
				// profile; empty strings and a sex of -1 leave the old values.
				if (errRes.errCode == 0) {
					if (-1 != parm.sex) {
						CldDalKAccount.getInstance().getCldUserInfo().setSex(parm.sex);
					}
					if (!TextUtils.isEmpty(parm.useralias)) {
						CldDalKAccount.getInstance().getCldUserInfo().setUserAlias(parm.useralias);
					}
					if (!TextUtils.isEmpty(parm.customVehicleNum)) {
						CldDalKAccount.getInstance().getCldUserInfo().setCustomVehicleNum(parm.customVehicleNum);
					}
					if (!TextUtils.isEmpty(parm.customVehicleType)) {
						CldDalKAccount.getInstance().getCldUserInfo().setCustomVehicleType(parm.customVehicleType);
					}
					// A new photo is not stored from the bytes; instead the whole profile is
					// fetched again, and the result reaches only the account-wide listener.
					if (parm.photoData != null) {
						requestUserInfo(null);
					}
				}
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(urlEncodeString, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 保存用户基本信息
	 * 
	 * @param email
	 *            邮箱
	 * @param mobile
	 *            手机号
	 * @param sex
	 *            性别，-1:不更改
	 * @param photoData
	 *            头像
	 * @param address
	 *            地址
	 */
	public void updateUserInfo(final String username, final String useralias, String email, String mobile, final int sex, final byte[] photoData, int pId, int cId, int dId, String address) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onUpdateUserInfo(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.updateUserInfo(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance()
				.getBussinessid(), username, useralias, email, mobile, sex, -1, null, null, photoData, pId, cId, dId, address, null, null);

		// handleErr gets the original request, whose jsonPost is still raw JSON, so parseSession
		// can find the session.
		final CldKReturn sumBack = request;
		String urlEncodeString = CldPubFuction.getUrlEncodeString(request.jsonPost);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_updateUserInfo");
				CldLog.d("ols", errRes.errMsg + "_updateUserInfo");
				CldOlsErrManager.handleErr(sumBack, errRes);
				errCodeFix(errRes);
				// Only sex and alias are copied into the stored profile on success; the other
				// fields change only on the server.
				if (errRes.errCode == 0) {
					if (-1 != sex) {
						CldDalKAccount.getInstance().getCldUserInfo().setSex(sex);
					}
					if (!TextUtils.isEmpty(useralias)) {
						CldDalKAccount.getInstance().getCldUserInfo().setUserAlias(useralias);
					}
				}
				if (listener != null) {
					listener.onUpdateUserInfo(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUpdateUserInfo(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, urlEncodeString, ProtBase.class, response);
	}

	/**
	 * Passes the result of the parm overload to the account-wide listener as an onUpdateUserInfo
	 * call.
	 */
	public void updateUserInfo(CldUpdateUserInfoParm parm) {
		updateUserInfo(parm, new ICldResultListener() {

			@Override
			public void onGetResult(int state) {
				if (listener != null) {
					listener.onUpdateUserInfo(state);
				}
			}
		});
	}

	/**
	 * 绑定手机号
	 * 
	 * @param mobile
	 * @param checkCode
	 */
	public void bindMobile(String mobile, String checkCode) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onBindMobile(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.bindMobile(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(),
				mobile, checkCode);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_bindMobile");
				CldLog.d("ols", errRes.errMsg + "_bindMobile");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// On success the stored profile records the new mobile and marks it bound (1).
				// Both branches then report the same code.
				if (errRes.errCode == 0) {
					CldDalKAccount.getInstance().getCldUserInfo().setMobile(mobile);
					CldDalKAccount.getInstance().getCldUserInfo().setMobileBind(1);
					if (listener != null) {
						listener.onBindMobile(errRes.errCode);
					}
				} else {
					if (listener != null) {
						listener.onBindMobile(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onBindMobile(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	public void bindEmail(String email, String checkCode) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onBindEmail(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.bindEmail(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), email,
				checkCode);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_bindEmail");
				CldLog.d("ols", errRes.errMsg + "_bindEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// Same pattern as bindMobile: on success the stored profile gets the email and a
				// bound flag of 1.
				if (errRes.errCode == 0) {
					CldDalKAccount.getInstance().getCldUserInfo().setEmail(email);
					CldDalKAccount.getInstance().getCldUserInfo().setEmailBind(1);
					if (listener != null) {
						listener.onBindEmail(errRes.errCode);
					}
				} else {
					if (listener != null) {
						listener.onBindEmail(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onBindEmail(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	public void unbindMobile(String mobile, String checkCode) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onUnbindMobile(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount
				.unbindMobile(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), mobile, checkCode);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_unbindMobile");
				CldLog.d("ols", errRes.errMsg + "_unbindMobile");
				CldOlsErrManager.handleErr(request, errRes);
				// No local profile field is changed here, even on success; the stored profile
				// catches up on the next user-info request.
				errCodeFix(errRes);
				if (listener != null) {
					listener.onUnbindMobile(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUnbindMobile(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	public void unbindEmail(String email, String checkCode) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onUnbindEmail(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.unbindEmail(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), email,
				checkCode);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_unbindEmail");
				CldLog.d("ols", errRes.errMsg + "_unbindEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onUnbindEmail(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUnbindEmail(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * No connectivity check is made first, so the request is always sent and network failures
	 * reach onErrorResponse.
	 */
	public void reviseMobile(String newMobile, String oldCode, String checkCode) {
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldSapKAccount.reviseMobile(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(),
				oldCode, newMobile, checkCode);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_reviseMobile");
				CldLog.d("ols", errRes.errMsg + "_reviseMobile");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (errRes.errCode == 0) {
					// For an account logged in by fast login (password type 2), the stored
					// fast-login phone follows the new mobile as well.
					if (CldDalKAccount.getInstance().getPwdtype() == 2) {
						CldDalKAccount.getInstance().setFastLoginPhone(newMobile);
					}
					CldDalKAccount.getInstance().getCldUserInfo().setMobile(newMobile);
					CldDalKAccount.getInstance().getCldUserInfo().setMobileBind(1);
					if (listener != null) {
						listener.onUpdateMobile(errRes.errCode);
					}
				} else {
					if (listener != null) {
						listener.onUpdateMobile(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUpdateMobile(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * Like reviseMobile, this sends without checking connectivity first.
	 */
	public void reviseEmail(final String newEmail, String oldCode, String checkCode) {
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldSapKAccount.reviseEmail(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(),
				oldCode, newEmail, checkCode);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_reviseEmail");
				CldLog.d("ols", errRes.errMsg + "_reviseEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// On success the stored profile gets the new email and is marked bound.
				if (errRes.errCode == 0) {
					CldDalKAccount.getInstance().getCldUserInfo().setEmail(newEmail);
					CldDalKAccount.getInstance().getCldUserInfo().setEmailBind(1);
					if (listener != null) {
						listener.onUpdateEmail(errRes.errCode);
					}
				} else {
					if (listener != null) {
						listener.onUpdateEmail(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUpdateEmail(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 快捷登录
	 * 
	 * @param phone
	 * @param checkCode
	 */
	public void fastLogin(final String phone, String checkCode) {
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onLoginResult(errRes.errCode, CldKAccountAPI.CldLoginType.FASTLOGIN);
			}
			return;
		}

		final String fastloginpwd = randomFastLoginPwd();
		// Status 1 is set before the asynchronous request; each path of the callbacks below moves
		// it to 2 or 0, except the ERR_TIME path, which keeps it.
		setLoginStatus(1);
		long duid = CldKDeviceAPI.getDuid();
		int bizid = CldOlsEnv.getInstance().getBussinessid();
		final CldKReturn request = CldSapKAccount.fastLogin(phone, checkCode, fastloginpwd, duid, bizid);
		CldResponse.ICldResponse<CldKAccountParse.ProtLogin> response = new CldResponse.ICldResponse<CldKAccountParse.ProtLogin>() {
			@Override
			public void onResponse(CldKAccountParse.ProtLogin pLogin) {
				CldSapParser.parseObject(pLogin, CldKAccountParse.ProtLogin.class, errRes);
				CldLog.d("ols", errRes.errCode + "_fastLogin");
				CldLog.d("ols", errRes.errMsg + "_fastLogin");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (pLogin != null) {
					// On success the decoded reply replaces the stored identity; the login name
					// comes from the server, not from the phone the caller entered.
					if (errRes.errCode == 0) {
						pLogin.protAes();
						CldDalKAccount.getInstance().cleanUserInfo();
						setLoginStatus(2);
						CldDalKAccount.getInstance().setFastLoginPhone(phone);// 保存快捷登录所用手机号
						CldDalKAccount.getInstance().setLoginName(pLogin.loginname);
						CldDalKAccount.getInstance().setLoginPwd(fastloginpwd);
						CldDalKAccount.getInstance().setPwdtype(2);
						CldDalKAccount.getInstance().setKuid(pLogin.kuid);
						CldDalKAccount.getInstance().setSession(pLogin.session);
						CldUserInfo userInfo = CldDalKAccount.getInstance().getCldUserInfo();
						pLogin.protParse(userInfo);
						onLoginSuccess(CldKAccountAPI.CldLoginType.FASTLOGIN);
					} else {
						// As in login, ERR_TIME keeps the stored data and re-syncs the clock,
						// while other codes wipe the account data and password.
						if (errRes.errCode == CldOlsErrManager.ERR_TIME) {
							CldBllKDevice.getInstance().initSvrTime();
						} else {
							setLoginStatus(0);
							CldDalKAccount.getInstance().uninit();
							CldDalKAccount.getInstance().setLoginPwd("");
						}
					}
					if (listener != null) {
						listener.onLoginResult(errRes.errCode, CldKAccountAPI.CldLoginType.FASTLOGIN);
					}
				} else {
					// A reply that does not parse resets the status to logged out but calls no
					// listener.
					setLoginStatus(0);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				setLoginStatus(0);
				if (listener != null) {
					listener.onLoginResult(errRes.errCode, CldKAccountAPI.CldLoginType.FASTLOGIN);
				}
			}

			@Override
			public void onGetReqKey(String key) {
				// The request key for this call is saved under id 10001 in the interface manager.
				CldOlsInterfaceManager.getInstance().putKeyValue(10001, key);
			}
		};
		CldHttpClient.post(request.url, request.jsonPost, CldKAccountParse.ProtLogin.class, response);
	}

	/**
	 * 获取二维码图片
	 * 
	 * @param timeout
	 *            二维码过期秒数，大于0时按25秒为单位换算，最少为1个单位
	 */
	public void getQRcode(int timeout) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onGetQRcodeResult(errRes.errCode);
			}
			return;
		}
		// Each call replaces the temporary password, so only a scan of the most recent QR code can
		// finish a login through getLoginStatusByQRcode.
		tempFastLoginPwd = randomFastLoginPwd();
		int timeflag = 0;
		int qrtimeout = -1;
		// Converts seconds to 25-second units with a minimum of one: a timeout of 60 gives 2, 10
		// gives 1, and 0 or less sends timeflag 0 with -1 units.
		if (timeout > 0) {
			qrtimeout = (timeout / 25);
			qrtimeout = qrtimeout < 1 ? 1 : qrtimeout;
			timeflag = 1;
		}
		final CldKReturn request = CldSapKAccount.getQRcode(CldOlsEnv.getInstance().getBussinessid(), tempFastLoginPwd, timeflag, qrtimeout, CldKDeviceAPI.getSvrTime(),
				CldKDeviceAPI.getDuid());
		CldResponse.ICldResponse<CldKAccountParse.ProtQrCode> response = new CldResponse.ICldResponse<CldKAccountParse.ProtQrCode>() {
			@Override
			public void onResponse(CldKAccountParse.ProtQrCode pQrCode) {
				CldSapParser.parseObject(pQrCode, CldKAccountParse.ProtQrCode.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getQRcode");
				CldLog.d("ols", errRes.errMsg + "_getQRcode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);

				// On success the QR guid, creation time and image data are stored for the caller
				// to read; on failure the previous QR data stays.
				if (pQrCode != null && errRes.errCode == 0) {
					CldDalKAccount.getInstance().setGuid(pQrCode.guid);
					CldDalKAccount.getInstance().setCreateTime(pQrCode.create_time);
					CldDalKAccount.getInstance().setImgdata(pQrCode.imgdata);
				}
				if (listener != null) {
					listener.onGetQRcodeResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetQRcodeResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.get(request.url, CldKAccountParse.ProtQrCode.class, response);
	}

	/**
	 * 二维码登录，需已登录
	 * 
	 * @param qrcode
	 */
	public void loginByQRcode(String qrcode, final CldKAccountAPI.IQRLoginResultListener qrlistener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (qrlistener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				qrlistener.onLoginByQRcodeResult(errRes.errCode);
			}
			return;
		}
		if (getLoginStatus() != 2) {
			errRes.errCode = -1;
			if (qrlistener != null) {
				qrlistener.onLoginByQRcodeResult(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.loginByQRcode(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(),
				CldOlsEnv.getInstance().getBussinessid(), qrcode);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_loginByQR");
				CldLog.d("ols", errRes.errMsg + "_loginByQR");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (qrlistener != null) {
					qrlistener.onLoginByQRcodeResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (qrlistener != null) {
					qrlistener.onLoginByQRcodeResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 获取二维码登录状态
	 * 
	 * @param guid
	 */
	public CldKReturn getLoginStatusByQRcode(String guid) {
		CldKReturn cReturn = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			cReturn.errCode = CldOlsErrManager.ERR_NET;
			return cReturn;
		}
		cReturn = CldSapKAccount.getLoginStatusByQRcode(guid);
		// Synchronous GET: the session, if any, is in the url and is read from there by
		// parseSession.
		String reqKey = CldHttpClient.get(cReturn.url);
		CldKAccountParse.ProtLogin pLogin = CldSapParser.parseJson(reqKey, CldKAccountParse.ProtLogin.class, cReturn);
		CldLog.d("ols", cReturn.errCode + "_getLoginStatus");
		CldLog.d("ols", cReturn.errMsg + "_getLoginStatus");
		CldOlsErrManager.handleErr(cReturn, null);
		errCodeFix(cReturn);

		// The login is completed only while a temporary password exists, so after uninit, or
		// before any getQRcode call, a success code is returned without logging anyone in.
		if (pLogin != null && !TextUtils.isEmpty(tempFastLoginPwd)) {
			if (cReturn.errCode == 0) {
				pLogin.protAes();
				CldDalKAccount.getInstance().cleanUserInfo();
				setLoginStatus(2);
				CldDalKAccount.getInstance().setLoginName(pLogin.loginname);
				// The temporary password becomes the stored password with type 2, which lets
				// cycleLogin log this account in again later.
				CldDalKAccount.getInstance().setLoginPwd(tempFastLoginPwd);
				CldDalKAccount.getInstance().setPwdtype(2);
				CldDalKAccount.getInstance().setKuid(pLogin.kuid);
				CldDalKAccount.getInstance().setSession(pLogin.session);
				CldUserInfo userInfo = CldDalKAccount.getInstance().getCldUserInfo();
				pLogin.protParse(userInfo);
				onLoginSuccess(CldKAccountAPI.CldLoginType.FASTLOGIN);
			}

		}
		return cReturn;
	}

	/**
	 * 第三方登录
	 * 
	 * @param target
	 *            第三方帐号，提交前做MD5
	 * @param thirdLoginType
	 *            第三方帐号类型
	 */
	public void thirdLogin(String target, final CldKAccountAPI.CldThirdLoginType thirdLoginType) {
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = CldOlsErrManager.ERR_NET;
			if (null != listener) {
				listener.onLoginResult(errRes.errCode, CldKAccountAPI.CldLoginType.THIRDLOGIN);
			}
			return;
		}
		// Only the MD5 of the account identifier is sent.
		target = MD5Util.MD5(target);
		// As in fastLogin, a generated password is sent with the request and stored with type 2 on
		// success.
		final String fastloginpwd = randomFastLoginPwd();
		final CldKReturn request = CldSapKAccount.thirdLogin(target, CldKAccountAPI.CldThirdLoginType.valueOf(thirdLoginType), fastloginpwd,
				CldOlsEnv.getInstance().getBussinessid(), CldKDeviceAPI.getDuid());
		CldResponse.ICldResponse<CldKAccountParse.ProtLogin> response = new CldResponse.ICldResponse<CldKAccountParse.ProtLogin>() {
			@Override
			public void onResponse(CldKAccountParse.ProtLogin protLogin) {
				CldSapParser.parseObject(protLogin, CldKAccountParse.ProtLogin.class, errRes);
				CldLog.d("ols", errRes.errCode + "_thirdLogin");
				CldLog.d("ols", errRes.errMsg + "_thirdLogin");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (protLogin != null) {
					if (errRes.errCode == 0) {
						protLogin.protAes();
						CldDalKAccount.getInstance().cleanUserInfo();
						setLoginStatus(2);
						CldDalKAccount.getInstance().setLoginName(protLogin.loginname);
						CldDalKAccount.getInstance().setLoginPwd(fastloginpwd);
						CldDalKAccount.getInstance().setPwdtype(2);
						CldDalKAccount.getInstance().setKuid(protLogin.kuid);
						CldDalKAccount.getInstance().setSession(protLogin.session);
						CldUserInfo userInfo = CldDalKAccount.getInstance().getCldUserInfo();
						protLogin.protParse(userInfo);
						onLoginSuccess(CldKAccountAPI.CldLoginType.THIRDLOGIN);
					}
				}
				// The listener is called whether or not the reply parsed, with the code errRes
				// holds.
				if (listener != null) {
					listener.onLoginResult(errRes.errCode, CldKAccountAPI.CldLoginType.THIRDLOGIN);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onLoginResult(errRes.errCode, CldKAccountAPI.CldLoginType.THIRDLOGIN);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, CldKAccountParse.ProtLogin.class, response);
	}

	/**
	 * 提交驾照认证信息
	 * 
	 * @param userName
	 * @param driverNum
	 * @param certFront
	 *            正面图片
	 * @param certBack
	 *            反面图片
	 */
	public void uploadStarAuth(String userName, String driverNum, byte[] certFront, byte[] certBack, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onGetResult(errRes.errCode);
			}
			return;
		}
		if (certFront == null || certFront.length <= 0) {
			if (listener != null) {
				errRes.errCode = 10100;
				listener.onGetResult(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.uploadStarAuth(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(),
				CldOlsEnv.getInstance().getBussinessid(), userName, driverNum, certFront, certBack);
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase pBase) {
				CldSapParser.parseObject(pBase, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_uploadStarAuth");
				CldLog.d("ols", errRes.errMsg + "_uploadStarAuth");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// On success, an existing licence record is marked with status 1 locally; when the
				// profile has no licence info, a null licence is set back unchanged.
				if (errRes.errCode == 0) {
					CldUserInfo userinfo = CldDalKAccount.getInstance().getCldUserInfo();
					if (userinfo != null) {
						CldLicenceInfo licence = userinfo.getLicenceInfo();
						if (licence != null) {
							licence.status = 1;
						}
						userinfo.setLicenceInfo(licence);
					}

				}
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, response);
	}

	/**
	 * 中断登录
	 */
	public void interruptLogin() {
		interruptLogin = true;
	}

	/**
	 * Returns the MD5 of a value from genRandomNum(8). fastLogin, thirdLogin and getQRcode use it
	 * as the password sent to the server.
	 */
	public String randomFastLoginPwd() {
		return MD5Util.MD5(CldPubFuction.genRandomNum(8));
	}

	/**
	 * 判断多个用户是否注册
	 * 
	 * @param loginNames
	 *            登录名列表
	 */
	public void isRegisterUsers(List<String> loginNames, final ICldIsRegUsersListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}

		if (loginNames == null || loginNames.size() <= 0) {
			if (listener != null) {
				errRes.errCode = 10100;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}
		// Walking backwards means each removal shifts only indices already visited.
		for (int i = loginNames.size() - 1; i >= 0; i--) {
			if (TextUtils.isEmpty(loginNames.get(i))) {
				loginNames.remove(i);
			}
		}
		String loginNamesString = "";
		for (int i = 0; i < loginNames.size(); i++) {
			if (i == loginNames.size() - 1) {
				loginNamesString += loginNames.get(i);
			} else {
				loginNamesString += loginNames.get(i) + ",";
			}
		}

		final CldKReturn request = CldSapKAccount.isRegisterUsers(loginNamesString, CldKDeviceAPI.getSvrTime());
		CldResponse.ICldResponse<CldKAccountParse.ProtIsRegUsers> response = new CldResponse.ICldResponse<CldKAccountParse.ProtIsRegUsers>() {
			@Override
			public void onResponse(CldKAccountParse.ProtIsRegUsers protIsRegUsers) {
				CldSapParser.parseObject(protIsRegUsers, CldKAccountParse.ProtIsRegUsers.class, errRes);
				CldLog.d("ols", errRes.errCode + "_isRegUsers");
				CldLog.d("ols", errRes.errMsg + "_isRegUsers");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (protIsRegUsers != null) {
					// The raw errcode of the reply decides success. A successful reply with an
					// empty list, or a server error, reports errRes's code with a null list.
					if (protIsRegUsers.errcode == 0) {
						if (protIsRegUsers.data != null && protIsRegUsers.data.size() > 0) {
							List<CldUserNameKuidKV> regUsers = new ArrayList<CldUserNameKuidKV>();
							for (int i = 0, s = protIsRegUsers.data.size(); i < s; i++) {
								CldKAccountParse.ProtIsRegUsers.ProtLoginameKuidData data = protIsRegUsers.data.get(i);
								if (data != null) {
									// Each entry is decoded with protAes before its name and kuid
									// are copied. Null entries are skipped, but none are filtered
									// as in the kuid-list lookup.
									data.protAes();
									CldUserNameKuidKV regUser = new CldUserNameKuidKV();
									regUser.username = data.loginname;
									regUser.kuid = data.kuid;
									regUsers.add(regUser);
								}
							}
							if (listener != null) {
								listener.onGetResult(0, regUsers);
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					} else {
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
					}
				} else {
					if (listener != null) {
						listener.onGetResult(CldOlsErrManager.ERR_PARSE, null);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, null);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, CldKAccountParse.ProtIsRegUsers.class, response);

	}

	/**
	 * Gson target used by parseSession to pull only the session field out of a request's JSON
	 * body.
	 */
	public static class ProtSession {
		public String session;
	}

	public static interface ICldIsRegUsersListener {
		public void onGetResult(int errCode, List<CldUserNameKuidKV> idNameKVs);
	}

	public static interface ICldIsSensListener {
		public void onGetResult(int errCode, boolean isSens);
	}

	/**
	 * Progress callback for cycleLogin; the state values are listed on that method.
	 */
	public static interface IAutoLoginListener {
		public void onLoginStateChange(int state, CldKReturn errRes);
	}

	/**
	 * Common reaction to server codes after each asynchronous reply. 500 starts a background
	 * re-login. 402 clears the stored KA key and asks the device layer for a new one. 501
	 * invalidates the login only when the failed request used the session stored now.
	 */
	public void errCodeFix(CldKReturn ckReturn) {
		switch (ckReturn.errCode) {
		case 500:
			sessionRelogin();
			break;
		case 402:
			CldDalKAccount.getInstance().setCldKAKey("");
			CldBllKDevice.getInstance().initKey(null);
			break;
		case 501:
			// For example, if the request body carried session "s1" but a newer login has since
			// stored "s2", nothing is invalidated.
			String parse = parseSession(ckReturn);
			if (!TextUtils.isEmpty(parse) && parse.equals(CldDalKAccount.getInstance().getSession())) {
				CldKAccountAPI.getInstance().sessionInvalid(501, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Finds the session a request was sent with: from the session field of the JSON body when
	 * there is a body, otherwise from the session parameter of the url. With neither, the stored
	 * session is returned, so a 501 then counts as matching.
	 */
	public String parseSession(CldKReturn requestBack) {
		if (requestBack == null || (TextUtils.isEmpty(requestBack.jsonPost) && TextUtils.isEmpty(requestBack.url))) {
			return CldDalKAccount.getInstance().getSession();
		}
		String sesstionKey = "";
		// The body takes priority: a POST whose url also has a session parameter is read from the
		// body only.
		if (!TextUtils.isEmpty(requestBack.jsonPost)) {
			ProtSession pSession = null;
			// A body that is not valid JSON is logged and yields "", which never matches a stored
			// session in errCodeFix.
			try {
				pSession = new Gson().fromJson(requestBack.jsonPost, ProtSession.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pSession != null) {
				sesstionKey = pSession.session;
				CldLog.d("ols_kaccount", "post:" + sesstionKey);
			} else {
				CldLog.e("ols_kaccount", "pSession is null!");
			}
		} else if (!TextUtils.isEmpty(requestBack.url)) {
			URLAnalysis urlAnalysis = new URLAnalysis(requestBack.url);
			sesstionKey = urlAnalysis.getParam("session");
			CldLog.d("ols_kaccount", "get:" + sesstionKey);
		}
		// A missing field or url parameter gives null, and it is turned into "" so callers can
		// call equals without a null check.
		return sesstionKey == null ? "" : sesstionKey;
	}

	/**
	 * Asks the server whether a value of the given sensitive type is flagged. An empty value
	 * reports 10100 with false and sends nothing.
	 */
	public void checkSensInfo(int sensType, String sensValue, final ICldIsSensListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = CldOlsErrManager.ERR_NET;
				listener.onGetResult(errRes.errCode, false);
			}
			return;
		}
		if (TextUtils.isEmpty(sensValue)) {
			if (listener != null) {
				errRes.errCode = 10100;
				listener.onGetResult(errRes.errCode, false);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.checkSensInfo(sensType, sensValue);
		CldResponse.ICldResponse<CldKAccountParse.ProtSensInfo> response = new CldResponse.ICldResponse<CldKAccountParse.ProtSensInfo>() {
			@Override
			public void onResponse(CldKAccountParse.ProtSensInfo protSensInfo) {
				CldSapParser.parseObject(protSensInfo, CldKAccountParse.ProtSensInfo.class, errRes);
				CldLog.d("ols", errRes.errCode + "_isSens");
				CldLog.d("ols", errRes.errMsg + "_isSens");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (protSensInfo != null) {
					if (protSensInfo.errcode == 0) {
						// Only a sens value of "1" gives true, always with code 0; any other value
						// reports false with errRes's code.
						if (protSensInfo.sens.equals("1")) {
							if (listener != null) {
								listener.onGetResult(0, true);
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, false);
							}
						}

					} else {
						if (listener != null) {
							listener.onGetResult(errRes.errCode, false);
						}
					}
				} else {
					if (listener != null) {
						listener.onGetResult(CldOlsErrManager.ERR_PARSE, false);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, false);
				}
			}

			@Override
			public void onGetReqKey(String key) {

			}
		};
		CldHttpClient.post(request.url, request.jsonPost, CldKAccountParse.ProtSensInfo.class, response);

	}

	/**
	 * The 402 branch of errCodeFix on its own, used where relogin or session invalidation should
	 * not start (the synchronous logins and logout).
	 */
	public void kaKeyFix(int errcode) {
		if (errcode == 402) {
			CldDalKAccount.getInstance().setCldKAKey("");
			CldBllKDevice.getInstance().initKey(null);
		}
	}

	public int getLoginStatus() {
		// Reads and writes share the lock, so the pool thread running cycleLogin and the network
		// callback threads see each other's status changes.
		synchronized (lock) {
			return loginStatus;
		}
	}

	public void setLoginStatus(int loginStatus) {
		synchronized (lock) {
			this.loginStatus = loginStatus;
		}
	}

	/**
	 * Treats a login with no stated type as a fast login.
	 */
	private void onLoginSuccess() {
		onLoginSuccess(CldKAccountAPI.CldLoginType.FASTLOGIN);
	}

	/**
	 * Notifies the decoupled layer, then refreshes the profile asynchronously; with a null
	 * listener, the result reaches only the account-wide listener.
	 */
	private void onLoginSuccess(CldKAccountAPI.CldLoginType loginType) {
		CldKDecoupAPI.getInstance().onLoginSuccess();
		requestUserInfo(null);
	}

	/**
	 * Notifies the decoupled layer only; uninit has already cleared the local data when this runs.
	 */
	private void onLoginOut() {
		CldKDecoupAPI.getInstance().onLoginOut();
	}

	/**
	 * 用户登录(车架号方式)
	 *
	 * @param loginName
	 *            登录名
	 * @param vin
	 *            车架号
	 */
	synchronized public CldKReturn loginYQ(String loginName, String vin) {
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		CldKReturn errRes = new CldKReturn();
		long duid = CldKDeviceAPI.getDuid();
		if (duid == 0) {
			errRes.errCode = 10100;
			errRes.errMsg = "duid初始化失败";
			CldLog.e("ols", "login duid is zero!");
			return errRes;
		}
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = CldOlsErrManager.ERR_NET;
			errRes.errMsg = "网络异常";
			return errRes;
		}
		setLoginStatus(1);
		CldKDeviceAPI.getSvrTime();
		// Unlike login, the request carries no server time or device id, only the name, VIN and
		// business id.
		errRes = CldSapKAccount.loginByYQ(loginName, vin, CldOlsEnv.getInstance().getBussinessid());
		String reqKey = CldHttpClient.post(errRes.url, errRes.jsonPost);
		CldKAccountParse.ProtLogin pLogin = CldSapParser.parseJson(reqKey, CldKAccountParse.ProtLogin.class, errRes);
		// When the reply parses, its own errcode and errmsg replace whatever the parser put into
		// errRes, and handleErr is skipped on this path.
		if (pLogin!=null) {
			errRes.errCode = pLogin.errcode;
			errRes.errMsg = pLogin.errmsg;
			CldLog.d("ols", errRes.errCode + "_login");
			CldLog.d("ols", errRes.errMsg + "_login");
			kaKeyFix(errRes.errCode);
			// On success the login name is taken from the server reply, not from the loginName
			// argument.
			if (pLogin != null && errRes.errCode == 0) {
				pLogin.protAes();
				CldDalKAccount.getInstance().cleanUserInfo();
				setLoginStatus(2);
				CldDalKAccount.getInstance().setLoginName(pLogin.loginname);
				CldDalKAccount.getInstance().setVin(vin);
				CldDalKAccount.getInstance().setKuid(pLogin.kuid);
				CldDalKAccount.getInstance().setSession(pLogin.session);
				CldUserInfo userInfo = CldDalKAccount.getInstance().getCldUserInfo();
				pLogin.protParse(userInfo);
				onLoginSuccess(CldKAccountAPI.CldLoginType.LOGIN_YQ);
			} else {
				// Same split as login: ERR_TIME re-syncs the clock and keeps status 1, while other
				// codes reset to logged out and wipe the account data.
				if (pLogin.errcode == CldOlsErrManager.ERR_TIME) {
					CldBllKDevice.getInstance().initSvrTime();
				} else {
					setLoginStatus(0);
					CldDalKAccount.getInstance().uninit();
					CldDalKAccount.getInstance().setLoginPwd("");
				}
			}
		} else {
			// A reply that cannot be parsed goes through handleErr and the key reset, then the
			// status drops to 0; unlike a rejected login, the stored account data is kept.
			CldOlsErrManager.handleErr(errRes, null);
			kaKeyFix(errRes.errCode);
			setLoginStatus(0);
		}
		return errRes;
	}
}
