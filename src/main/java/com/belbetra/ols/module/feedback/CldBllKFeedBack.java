/*
 * Sends user feedback and manages POI marks and merchant claims (report, update, list, view
 * details, revoke) against a remote service, handing each result to a caller-supplied listener.
 * Each public request runs the same guard order (network, then parameters, then for most calls
 * login), and any failed guard answers the listener at once without sending anything. Only after
 * every guard passes does CldSapKFeedBack build the request, which is posted through CldHttpClient
 * with an anonymous callback. That callback copies the server's code and message into a
 * CldKReturn, sends it to CldOlsErrManager, logs it, and reports it through the listener. The only
 * state shared across calls is the lazily created singleton and its truck-type string.
 */
package com.belbetra.ols.module.feedback;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.feedback.bean.CldAddClaimParm;
import com.belbetra.ols.module.feedback.bean.CldAddPoiMarkParm;
import com.belbetra.ols.module.feedback.bean.CldBaseMarkClaimParm;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBean;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBeanDetail;
import com.belbetra.ols.module.feedback.bean.CldUpdateClaimParm;
import com.belbetra.ols.module.feedback.bean.CldUpdatePoiMarkParm;
import com.belbetra.ols.module.feedback.parse.ProtAddMarkClaim;
import com.belbetra.ols.module.feedback.parse.ProtGetMarkClaimList;
import com.belbetra.ols.module.feedback.parse.ProtMarkClaimDetail;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.ols.tools.model.ICldOlsResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldOlsInterfaceManager;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtBaseSpec;

import java.util.List;

/**
 * Singleton whose request methods keep no per-call state in fields; each call builds its own
 * result holders, which its anonymous callbacks capture.
 */
public class CldBllKFeedBack {

	/**
	 * volatile makes the double-checked locking in getInstance safe, so no thread can see a
	 * reference to a partly constructed instance.
	 */
	private static volatile CldBllKFeedBack instance;
	
	/**
	 * 货车车型
	 */
	private String trucktype = "";
	
	private CldBllKFeedBack() {
	}
	
	public static CldBllKFeedBack getInstance() {
		// The first check skips the lock once the instance exists. The second check, made inside
		// the lock, stops two threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (CldBllKFeedBack.class) {
				if (instance == null) {
					instance = new CldBllKFeedBack();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Reports the result only as an int code through onFeedBackResult. Unlike the mark and claim
	 * methods, it posts the JSON body (jsonPost) directly instead of going through post(), which
	 * sends mapPost.
	 */
	public void userFeedBack(CldKFeedBackAPI.CldFeedBackParam param, CldKFeedBackAPI.ICldFeedBackListener listener){
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onFeedBackResult(CldOlsErrManager.ERR_NET);
			}
			return;
		}
		// A null param and a param that fails checkInValid both produce the same code 10100, so
		// the listener cannot tell the two apart.
		if (param == null) {
			if (listener != null) {
				listener.onFeedBackResult(10100);
			}
			return;
		}
		
		CldKFeedBackAPI.CldSapFBParam sapParam = new CldKFeedBackAPI.CldSapFBParam(param);
		if (!sapParam.checkInValid()) {
			if (listener != null) {
				listener.onFeedBackResult(10100);
			}
			return;
		}
		
		// Created before the branch so that either callback can fill it. If the server returns a
		// null response, errCode keeps whatever default CldKReturn gives it, and the listener
		// receives that value.
		final CldKReturn errRes = new CldKReturn();
		CldKReturn ckr = CldSapKFeedBack.feedBack(sapParam);
		// Picks the response shape. A test build with a non-empty feedback test domain parses
		// ProtBase (errcode/errmsg); every other case parses ProtBaseSpec (errorcode/errormsg).
		if (CldOlsEnv.getInstance().isTestVersion() && !TextUtils.isEmpty(CldDalKConfig.getFBTestDomain())) {
			final CldKFeedBackAPI.CldSapFBParam fParam = sapParam;
			CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {

				@Override
				public void onGetReqKey(String reqKey) {

				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onFeedBackResult(errRes.errCode);
					}
				}

				@Override
				public void onResponse(ProtBase response) {
					if (response != null) {
						errRes.errCode = response.errcode;
						errRes.errMsg = response.errmsg;
						CldLog.d("ols", errRes.errCode + "_feedBack");
						CldLog.d("ols", errRes.errMsg + "_feedBack");
						// Passes the result as the first argument with null as the second, while
						// the mark/claim callbacks pass the request first and the result second.
						CldOlsErrManager.handleErr(errRes, null);
						// The parameters are written to a file only when the server reports 0 and
						// the build is a test version.
						if (errRes.errCode == 0 && CldOlsEnv.getInstance().isTestVersion()) {
							//写日志
							fParam.logToFile();
						}
					}
					// Runs even when response is null, so the listener always gets exactly one
					// callback per server reply.
					if (listener != null) {
						listener.onFeedBackResult(errRes.errCode);
					}
				}
			});
			return;
		} else{
			final CldKFeedBackAPI.CldSapFBParam fParam = sapParam;
			// Reached by production builds and also by test builds whose test domain is empty. The
			// isTestVersion check below can therefore still be true here.
			CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBaseSpec.class, new CldResponse.ICldResponse<ProtBaseSpec>() {

				@Override
				public void onGetReqKey(String reqKey) {

				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onFeedBackResult(errRes.errCode);
					}
				}

				@Override
				public void onResponse(ProtBaseSpec response) {
					if (response != null) {
						errRes.errCode = response.errorcode;
						errRes.errMsg = response.errormsg;
						CldLog.d("ols", errRes.errCode + "_feedBack");
						CldLog.d("ols", errRes.errMsg + "_feedBack");
						CldOlsErrManager.handleErr(errRes, null);
						if (errRes.errCode == 0 && CldOlsEnv.getInstance().isTestVersion()) {
							//写日志
							fParam.logToFile();
						}
					}
					if (listener != null) {
						listener.onFeedBackResult(errRes.errCode);
					}
				}
			});
		}
	}
	
	/**
	 * 设置货车车型，三项均大于0时生效，保存为 length|width|height
	 */ 
	public void setTrucktype(float length, float width, float height) {
		// The dimensions are kept only if all three are positive. For example, (4.2, 1.8, 2.0)
		// stores "4.2|1.8|2.0", while (4.2, 0, 2.0) leaves the previous value untouched.
		if (length > 0 && width > 0 && height > 0) {
			trucktype = length + "|" + width + "|" + height;
		}
	}
	/**
	 * Returns "" until setTrucktype has been called at least once with valid dimensions.
	 */
	public String getTrucktype() {
		return trucktype;
	}


	/**
	 * 上报PoiMark（类型3）
	 */
	public void addTXPoiMark(CldAddPoiMarkParm parm, final ICldOlsResultListener listener) {
		// Type 3 never needs login under the check in addMarkClaim, and onGetReqKey records no key
		// for it.
		addMarkClaim(parm, 3, listener);
	}
	/**
	 * 上报PoiMark
	 */
	public void addPoiMark(CldAddPoiMarkParm parm, final ICldOlsResultListener listener) {
		addMarkClaim(parm, 1, listener);
	}
	/**
	 * 上报商家认领
	 */
	public void addMerchantClaim(CldAddClaimParm parm, final ICldOlsResultListener listener) {
		addMarkClaim(parm, 2, listener);
	}
	/**
	 * 上报 由type决定（即类型）
	 */
	private void addMarkClaim(CldBaseMarkClaimParm parm, final int type, final ICldOlsResultListener listener) {
		// Shared body of the three add methods. The type picks the login rule and the request-key
		// slot, and is forwarded to CldSapKFeedBack.addMarkClaim to build the request. One
		// CldErrCode is reused for whichever single callback fires.
		final CldErrCode code = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				code.errCode = CldOlsErrManager.ERR_NET;
				code.errMsg = "网络不给力，请检查网络连接";
				listener.onGetResult(code);
			}
			return;
		}
		
		final CldKReturn errRes = new CldKReturn();
		// The null check must come first, because isParamValid is called on parm.
		if (parm == null || ! parm.isParamValid()) {
			CldLog.e("ols", "addMarkClaim param is invalid!type=" + type);
			if (listener != null) {
				code.errCode = 10100;
				code.errMsg = "参数不合法";
				listener.onGetResult(code);
			}
			return;
		}
		
		// Because && binds tighter than ||, this reads as (submitType == 0 && type == 1) || type
		// == 2. Type 2 always needs login, type 1 needs it only when submitType is 0, and type 3
		// never does. For example, submitType 1 with type 1 skips the login check.
		if ((parm.submitType == 0 && type == 1 || type == 2) && (!CldKDecoupAPI.getInstance().isLogined())) {
			if (listener != null) {
				code.errCode = 20001;
				code.errMsg = "用户未登录或登录已失效";
				listener.onGetResult(code);
			}
			return;
		}
		final CldKReturn request;
		// The same object is bound to a final local so the anonymous callback can pass it to
		// handleErr.
		CldKReturn ckr = request = CldSapKFeedBack.addMarkClaim(parm, type);
		
		CldResponse.ICldResponse<ProtAddMarkClaim> response = new CldResponse.ICldResponse<ProtAddMarkClaim>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code);
				}
			}

			@Override
			public void onResponse(ProtAddMarkClaim response) {
				if (response != null) {
					errRes.errCode = response.getErrcode();
					errRes.errMsg = response.getErrmsg();
				} else {
					// A null parsed response becomes ERR_PARSE with a fixed message, so the
					// listener always gets a non-success code rather than a leftover value.
					errRes.errCode = CldOlsErrManager.ERR_PARSE;
					errRes.errMsg = "小凯开小差了,请稍后重试";
				}
				CldOlsErrManager.handleErr(request, errRes);
				CldLog.d("ols", errRes.errCode + "_addMarkClaim");
				CldLog.d("ols", errRes.errMsg + "_addMarkClaim");
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Records the request key under a slot chosen by type: 40002 for type 1 and 40003
				// for type 2. Other types record nothing.
				if (type == 1) {
					CldOlsInterfaceManager.getInstance().putKeyValue(40002, reqKey);
				} else if (type == 2) {
					CldOlsInterfaceManager.getInstance().putKeyValue(40003, reqKey);
				}
			}
		};
		// Sends the form map (mapPost) with no paging flag, which every caller of post() in this
		// class uses.
		post(ckr, ProtAddMarkClaim.class, false, response);
	}
	/**
	 * 更新PoiMark
	 */
	public void updatePoiMark(CldUpdatePoiMarkParm parm, final ICldOlsResultListener listener) {
		// Thin wrapper that selects type 1; the parameter goes through unchanged.
		updateMarkClaim(parm, 1, listener);
	}
	/**
	 * 更新商家认领
	 */
	public void updateMerchantClaim(CldUpdateClaimParm parm, final ICldOlsResultListener listener) {
		updateMarkClaim(parm, 2, listener);
	}
	/**
	 * 更新 由type决定（即类型）
	 */
	private void updateMarkClaim(CldUpdateClaimParm parm, final int type, final ICldOlsResultListener listener) {
		// Same flow as addMarkClaim, except login is required for every type and the request comes
		// from CldSapKFeedBack.updateMarkClaim.
		final CldErrCode code = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				code.errCode = CldOlsErrManager.ERR_NET;
				code.errMsg = "网络不给力，请检查网络连接";
				listener.onGetResult(code);
			}
			return;
		}
		
		final CldKReturn errRes = new CldKReturn();
		if (parm == null || ! parm.isParamValid()) {
			CldLog.e("ols", "updateMarkClaim param is invalid!");
			if (listener != null) {
				code.errCode = 10100;
				code.errMsg = "参数不合法";
				listener.onGetResult(code);
			}
			return;
		}
		
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (listener != null) {
				code.errCode = 20001;
				code.errMsg = "用户未登录或登录已失效";
				listener.onGetResult(code);
			}
			return;
		}
		final CldKReturn request;
		CldKReturn ckr = request = CldSapKFeedBack.updateMarkClaim(parm, type);
		
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code);
				}
			}

			@Override
			public void onResponse(ProtBase response) {
				if (response != null) {
					errRes.errCode = response.getErrcode(); 
					errRes.errMsg = response.getErrmsg();
				} else {
					errRes.errCode = CldOlsErrManager.ERR_PARSE;
					errRes.errMsg = "小凯开小差了,请稍后重试";
				}
				CldOlsErrManager.handleErr(request, errRes);
				CldLog.d("ols", errRes.errCode + "_updateMarkClaim");
				CldLog.d("ols", errRes.errMsg + "_updateMarkClaim");
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// The key slots here are 40005 for type 1 and 40004 for type 2, the reverse order
				// of the add slots.
				if (type == 1) {
					CldOlsInterfaceManager.getInstance().putKeyValue(40005, reqKey);
				} else if (type == 2) {
					CldOlsInterfaceManager.getInstance().putKeyValue(40004, reqKey);
				}
			}
		};
		post(ckr, ProtBase.class, false, response);
	}
	/**
	 * 请求PoiMark列表
	 * @param pageIndex 页码（大于等于0）
	 * @param pageSize 每页条数（大于0）
	 * @param listener 结果监听
	 */
	public void requestPoiMarkList(int pageIndex, int pageSize, final CldKFeedBackAPI.ICldGetLstOfMarkClaimListener listener) {
		// Paged list of the user's POI marks. Every guard failure and every transport error
		// reports a null list and a count of 0.
		final CldErrCode code = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				code.errCode = CldOlsErrManager.ERR_NET;
				code.errMsg = "网络不给力，请检查网络连接";
				listener.onGetResult(code, null, 0);
			}
			return;
		}
		
		final CldKReturn errRes = new CldKReturn();
		// pageIndex counts from 0 and pageSize must be positive. For example, (0, 20) passes,
		// while (-1, 20) or (0, 0) is rejected with 10100.
		if (pageIndex < 0 || pageSize <= 0) {
			CldLog.e("ols", "requestPoiMarkList page is invalid!");
			if (listener != null) {
				code.errCode = 10100;
				code.errMsg = "参数不合法";
				listener.onGetResult(code, null, 0);
			}
			return;
		}
		
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			CldLog.e("ols", "requestPoiMarkList has not login!");
			if (listener != null) {
				code.errCode = 20001;
				code.errMsg = "用户未登录或登录已失效";
				listener.onGetResult(code, null, 0);
			}
			return;
		}
		final CldKReturn request;
		CldKReturn ckr = request = CldSapKFeedBack.requestPoiMarkList(pageIndex, pageSize);
		
		CldResponse.ICldResponse<ProtGetMarkClaimList> response = new CldResponse.ICldResponse<ProtGetMarkClaimList>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code, null, 0);
				}
			}

			@Override
			public void onResponse(ProtGetMarkClaimList response) {
				// The list and count stay null and 0 unless the server reports errCode 0, so a
				// server-side failure still reaches the listener with empty data.
				int size = 0;
				List<CldMarkClaimBean> markList = null;
				if (response != null) {
					errRes.errCode = response.getErrcode();
					errRes.errMsg = response.getErrmsg();
					if (errRes.errCode == 0) {
						markList = response.protParse();
						// The third listener argument is the server's totalPage value, not the
						// number of items in markList.
						size = response.totalPage;
					}
				} else {
					errRes.errCode = CldOlsErrManager.ERR_PARSE;
					errRes.errMsg = "小凯开小差了,请稍后重试";
				}
				CldOlsErrManager.handleErr(request, errRes);
				CldLog.d("ols", errRes.errCode + "_requestPoiMarkList");
				CldLog.d("ols", errRes.errMsg + "_requestPoiMarkList");
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code, markList, size);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(40006, reqKey);
			}
		};
		post(ckr, ProtGetMarkClaimList.class, false, response);
	}
	/**
	 * 请求商家认领列表
	 * @param pageIndex 页码（大于等于0）
	 * @param pageSize 每页条数（大于0）
	 * @param listener 结果监听
	 */
	public void requestMerchantClaimList(int pageIndex, int pageSize, final CldKFeedBackAPI.ICldGetLstOfMarkClaimListener listener) {
		// Mirrors requestPoiMarkList step for step. Only the request builder, the log tags and the
		// key slot 40007 differ.
		final CldErrCode code = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				code.errCode = CldOlsErrManager.ERR_NET;
				code.errMsg = "网络不给力，请检查网络连接";
				listener.onGetResult(code, null, 0);
			}
			return;
		}
		
		final CldKReturn errRes = new CldKReturn();
		if (pageIndex < 0 || pageSize <= 0) {
			CldLog.e("ols", "requestMerchantClaimList page is invalid!");
			if (listener != null) {
				code.errCode = 10100;
				code.errMsg = "参数不合法";
				listener.onGetResult(code, null, 0);
			}
			return;
		}
		
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			CldLog.e("ols", "requestMerchantClaimList has not login!");
			if (listener != null) {
				code.errCode = 20001;
				code.errMsg = "用户未登录或登录已失效";
				listener.onGetResult(code, null, 0);
			}
			return;
		}
		final CldKReturn request;
		CldKReturn ckr = request = CldSapKFeedBack.requestMerchantClaimList(pageIndex, pageSize);
		
		CldResponse.ICldResponse<ProtGetMarkClaimList> response = new CldResponse.ICldResponse<ProtGetMarkClaimList>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code, null, 0);
				}
			}

			@Override
			public void onResponse(ProtGetMarkClaimList response) {
				int size = 0;
				List<CldMarkClaimBean> markList = null;
				if (response != null) {
					errRes.errCode = response.getErrcode(); 
					errRes.errMsg = response.getErrmsg();
					if (errRes.errCode == 0) {
						markList = response.protParse();
						size = response.totalPage;
					}
				} else {
					errRes.errCode = CldOlsErrManager.ERR_PARSE;
					errRes.errMsg = "小凯开小差了,请稍后重试";
				}
				CldOlsErrManager.handleErr(request, errRes);
				CldLog.d("ols", errRes.errCode + "_requestMerchantClaimList");
				CldLog.d("ols", errRes.errMsg + "_requestMerchantClaimList");
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code, markList, size);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				CldOlsInterfaceManager.getInstance().putKeyValue(40007, reqKey);
			}
		};
		post(ckr, ProtGetMarkClaimList.class, false, response);
	}
	
	/**
	 * 由type决定（即类型）
	 * @param id id
	 * @param listener 结果监听
	 */
	private void requestDetail(String id, final int type, final CldKFeedBackAPI.ICldGetMarkClaimDetailListener listener) {
		// Shared body for both detail lookups. An empty or null id is rejected before the login
		// check runs.
		final CldErrCode code = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				code.errCode = CldOlsErrManager.ERR_NET;
				code.errMsg = "网络不给力，请检查网络连接";
				listener.onGetDetail(code, null);
			}
			return;
		}
		
		final CldKReturn errRes = new CldKReturn();
		if (TextUtils.isEmpty(id)) {
			CldLog.e("ols", "requestDetail id is invalid!+type=" + type);
			if (listener != null) {
				code.errCode = 10100;
				code.errMsg = "参数不合法";
				listener.onGetDetail(code, null);
			}
			return;
		}
		
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (listener != null) {
				code.errCode = 20001;
				code.errMsg = "用户未登录或登录已失效";
				listener.onGetDetail(code, null);
			}
			return;
		}
		final CldKReturn request;
		// The request is built from the id alone; type affects only the key slot and the log text.
		CldKReturn ckr = request = CldSapKFeedBack.requestMarkClaimDetail(id);
		
		CldResponse.ICldResponse<ProtMarkClaimDetail> response = new CldResponse.ICldResponse<ProtMarkClaimDetail>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetDetail(code, null);
				}
			}

			@Override
			public void onResponse(ProtMarkClaimDetail response) {
				CldMarkClaimBeanDetail detail = null;
				if (response != null) {
					errRes.errCode = response.getErrcode();
					errRes.errMsg = response.getErrmsg();
					if (errRes.errCode == 0) {
						// The detail is parsed only on success, so any non-zero code reaches the
						// listener with a null detail.
						detail = response.protParse();
					}
				} else {
					errRes.errCode = CldOlsErrManager.ERR_PARSE;
					errRes.errMsg = "小凯开小差了,请稍后重试";
				}
				CldOlsErrManager.handleErr(request, errRes);
				CldLog.d("ols", errRes.errCode + "_requestDetail");
				CldLog.d("ols", errRes.errMsg + "_requestDetail");
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetDetail(code, detail);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				if (type == 1) {
					CldOlsInterfaceManager.getInstance().putKeyValue(40008, reqKey);
				} else if (type == 2) {
					CldOlsInterfaceManager.getInstance().putKeyValue(40009, reqKey);
				}
			}
		};
		post(ckr, ProtMarkClaimDetail.class, false, response);
	}
	/**
	 * 请求PoiMark详情
	 * @param id
	 * @param listener 结果监听
	 */
	public void requestPoiMarkDetail(String id, CldKFeedBackAPI.ICldGetMarkClaimDetailListener listener) {
		// Thin wrapper that selects type 1, which records its request key in slot 40008.
		requestDetail(id, 1, listener);
	}
	/**
	 * 请求商家认领详情
	 * @param id
	 * @param listener 结果监听
	 */
	public void requestMerchantClaimDetail(String id, CldKFeedBackAPI.ICldGetMarkClaimDetailListener listener) {
		requestDetail(id, 2, listener);
	}
	
	/**
	 * Both revoke wrappers pass the id through and differ only in type, which selects the key slot
	 * (40010 or 40011).
	 */
	public void revokePoiMark(String id, final ICldOlsResultListener listener) {
		revokeMarkClaim(id, 1, listener);
	}
	public void revokeMerchantClaim(String id, final ICldOlsResultListener listener) {
		revokeMarkClaim(id, 2, listener);
	}
	/**
	 * 撤销记录，由type决定（即类型）
	 * @param id 待撤销的id
	 * @param listener 结果监听
	 */
	private void revokeMarkClaim(String id, final int type, final ICldOlsResultListener listener) {
		// Revokes one record by id, following the same network, id and login checks as
		// requestDetail.
		final CldErrCode code = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				code.errCode = CldOlsErrManager.ERR_NET;
				code.errMsg = "网络不给力，请检查网络连接";
				listener.onGetResult(code);
			}
			return;
		}
		
		final CldKReturn errRes = new CldKReturn();
		if (TextUtils.isEmpty(id)) {
			CldLog.e("ols", "revokeMarkClaim id is invalid!");
			if (listener != null) {
				code.errCode = 10100;
				code.errMsg = "参数不合法";
				listener.onGetResult(code);
			}
			return;
		}
		
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (listener != null) {
				code.errCode = 20001;
				code.errMsg = "用户未登录或登录已失效";
				listener.onGetResult(code);
			}
			return;
		}
		final CldKReturn request;
		// As with detail lookups, the request is built from the id alone, so both types hit the
		// same server call.
		CldKReturn ckr = request = CldSapKFeedBack.revokeMarkClaim(id);
		
		CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code);
				}
			}

			@Override
			public void onResponse(ProtBase response) {
				if (response != null) {
					errRes.errCode = response.getErrcode();
					errRes.errMsg = response.getErrmsg();
				} else {
					errRes.errCode = CldOlsErrManager.ERR_PARSE;
					errRes.errMsg = "小凯开小差了,请稍后重试";
				}
				CldOlsErrManager.handleErr(request, errRes);
				CldLog.d("ols", errRes.errCode + "_revokeMarkClaim");
				CldLog.d("ols", errRes.errMsg + "_revokeMarkClaim");
				if (listener != null) {
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					listener.onGetResult(code);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				if (type == 1) {
					CldOlsInterfaceManager.getInstance().putKeyValue(40010, reqKey);
				} else if (type == 2) {
					CldOlsInterfaceManager.getInstance().putKeyValue(40011, reqKey);
				}
			}
		};
		post(ckr, ProtBase.class, false, response);
	}

	/**
	 * Generic helper that fixes the body to mapPost and forwards the caller's hasPage flag and
	 * typed callback to CldHttpClient.
	 */
	private <T> void post(CldKReturn ckr, Class<T> clazz, boolean hasPage,
			CldResponse.ICldResponse<T> response) {
		CldHttpClient.post(ckr.url, ckr.mapPost, clazz, hasPage, response);
	}
}
