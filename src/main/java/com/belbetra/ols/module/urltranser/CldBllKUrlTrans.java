/*
 * Converts URLs between long and short forms through a server call and reports the outcome to a
 * listener. Each public method checks connectivity, builds a POST with CldSapKUrlTrans.urlTransfer
 * and sends it through CldHttpClient. The response callback parses error state into a fresh
 * CldKReturn and hands the converted URL, or null, to the listener. The lazily created singleton's
 * constructor runs CldSapKUrlTrans.initKey before any request is built, because urlTransfer passes
 * that key on.
 */
package com.belbetra.ols.module.urltranser;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.module.urltranser.parse.ProtUrlTransfer;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

public class CldBllKUrlTrans {
	private static CldBllKUrlTrans instance;

	/**
	 * Sent as the "type" parameter. The switch in CldSapKUrlTrans.urlTransfer adds longurl for 1
	 * and shorturl for 2, so these values must stay in step with it.
	 */
	private final int LONG_TO_SHORT_TYPE = 1;
	private final int SHORT_TO_LONG_TYPE = 2;

	private CldBllKUrlTrans() {
		CldSapKUrlTrans.initKey();
	}

	public static CldBllKUrlTrans getInstance() {
		if (instance == null) {
			synchronized (CldBllKUrlTrans.class) {
				if (instance == null) {
					instance = new CldBllKUrlTrans();
				}
			}
		}
		return instance;
	}

	/**
	 * With no network, the listener gets CldOlsErrManager.ERR_NET and null at once and no request
	 * is made. Otherwise the result arrives later through one of the callbacks below.
	 */
	public void long2shortUrl(final String longUrl,
			final CldKUrlTransAPI.ICldUrlTransListener listener) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				// network not connected
				listener.onGetResult(CldOlsErrManager.ERR_NET, null);
			}
			return;
		}
		// The parser or the exception handler fills errRes, and in every callback path it supplies
		// the code passed to the listener.
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldSapKUrlTrans.urlTransfer(
				LONG_TO_SHORT_TYPE, longUrl, null);
		CldHttpClient.post(request.url, request.jsonPost,
				ProtUrlTransfer.class, new CldResponse.ICldResponse<ProtUrlTransfer>() {

					@Override
					public void onResponse(ProtUrlTransfer response) {
						CldSapParser.parseObject(response,
								ProtUrlTransfer.class, errRes);
						CldLog.d("ols", errRes.errCode + "_long2shortUrl");
						CldLog.d("ols", errRes.errMsg + "_long2shortUrl");
						CldOlsErrManager.handleErr(request, errRes);
						// A shorturl is delivered only when a body exists and the parsed error
						// code is 0, so success always reports 0. Any other code comes with null.
						if (response != null
								&& errRes.errCode == 0) {
							if (listener != null) {
								listener.onGetResult(errRes.errCode,
										response.shorturl);
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {

					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport failures are mapped into errRes, so the listener gets a code
						// in the same scheme as parsed errors.
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
					}
				});
	}

	/**
	 * Mirrors long2shortUrl, but it sends type 2 with only the short URL and returns
	 * response.longurl on success.
	 */
	public void short2longUrl(final String shortUrl,
			final CldKUrlTransAPI.ICldUrlTransListener listener) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				// network not connected
				listener.onGetResult(CldOlsErrManager.ERR_NET, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldSapKUrlTrans.urlTransfer(
				SHORT_TO_LONG_TYPE, null, shortUrl);
		CldHttpClient.post(request.url, request.jsonPost,
				ProtUrlTransfer.class, new CldResponse.ICldResponse<ProtUrlTransfer>() {

					@Override
					public void onResponse(ProtUrlTransfer response) {
						CldSapParser.parseObject(response,
								ProtUrlTransfer.class, errRes);
						CldLog.d("ols", errRes.errCode + "_short2longUrl");
						CldLog.d("ols", errRes.errMsg + "_short2longUrl");
						CldOlsErrManager.handleErr(request, errRes);
						if (response != null
								&& errRes.errCode == 0) {
							if (listener != null) {
								listener.onGetResult(errRes.errCode,
										response.longurl);
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {

					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
					}
				});
	}
}
