/*
 * Runs two online checks against a remote service. The first is an auth check whose error code is
 * kept and reported to a listener. The second is a background loop that keeps asking for an
 * open-domain key until it gets a non-empty one. authCheck builds a request through
 * CldSapKAuthcheck, sends it asynchronously with CldHttpClient, parses the reply into a
 * CldKReturn, passes it to CldOlsErrManager and saves the code. checkAkeyType submits a retry loop
 * to CldOlsThreadPool that stores the industry and key through CldDalKAuthcheck and CldDalDevice.
 */
package com.belbetra.ols.module.authcheck;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.module.authcheck.parse.ProtCheckAkeyType;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

public class CldBllKAuthcheck {

    private static CldBllKAuthcheck instance;
    private final String TAG = "ols_authcheck";
    /**
     * Keeps -999 until the first authCheck response or error callback completes; the offline path
     * in authCheck does not write it.
     */
    private int lAuthCheckErrCode = -999;

    private CldBllKAuthcheck() {

    }

    public static CldBllKAuthcheck getInstance() {
        // The second null check inside the lock stops two threads that passed the first check from
        // both constructing an instance.
        if (instance == null) {
            synchronized (CldBllKAuthcheck.class) {
                if (instance == null) {
                    instance = new CldBllKAuthcheck();
                }
            }
        }
        return instance;
    }

    /** ********* 鉴权信息检测 ************ */

    public int getAuthCheckErrCode() {
        return lAuthCheckErrCode;
    }

    /**
     * When offline, the listener gets 10001 immediately on the calling thread; otherwise the
     * result arrives later through the HTTP callbacks.
     */
    public void authCheck(String sPM, String sEV, final CldKAuthcheckAPI.ICldKAuthcheckListener listener) {
        final CldKReturn errRes = new CldKReturn();

        // The request is kept because its url is fetched and the whole request is handed to
        // handleErr inside the callback.
        final CldKReturn request = CldSapKAuthcheck.authCheck(sPM, sEV);

        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                // no network
                errRes.errCode = 10001;
                listener.onAuthCheckResult(errRes.errCode);
            }
            return;
        }

        CldHttpClient.get(request.url, ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);

                CldOlsErrManager.handleErr(request, errRes);
                CldLog.d("ols_authcheck", errRes.errCode + "_authcheck");
                CldLog.d("ols_authcheck", errRes.errMsg + "_authcheck");

                // Written from the callback, so getAuthCheckErrCode reports the most recently
                // completed check, not the one most recently started.
                lAuthCheckErrCode = errRes.errCode;
                if (listener != null) {
                    listener.onAuthCheckResult(errRes.errCode);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are turned into an error code in errRes, then stored and
                // reported exactly like parsed responses.
                CldOlsErrManager.handlerException(error, errRes);

                lAuthCheckErrCode = errRes.errCode;
                if (listener != null) {
                    listener.onAuthCheckResult(errRes.errCode);
                }
            }

            @Override
            public void onGetReqKey(String cacheKey) {

            }
        });
    }

    /**
     * 检测开放域名ak密钥信息
     * 
     */
    public void checkAkeyType() {

        // If offline at call time no loop starts at all; once started, the loop waits out later
        // outages itself.
        if (!CldPhoneNet.isNetConnected()) {
            return;
        }
        CldOlsThreadPool.submit(new Runnable() {

            @Override
            public void run() {

                String sKey = "";
                int iCount = 0;
                ProtCheckAkeyType protCheckAkeyType = null;
                // retry until a non-empty key is received
                while (TextUtils.isEmpty(sKey)) {
                    // Offline waits sleep a flat 3 s and do not increase iCount, so the backoff
                    // does not grow during outages.
                    if (!CldPhoneNet.isNetConnected()) {
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e) {
                            // ignore
                        }
                        continue;
                    }

                    // The delay is iCount times 500 ms: 0, 500, 1000 ms and so on. After the
                    // increment iCount can reach 61, but this reset caps each delay at 60 × 500 =
                    // 30000 ms.
                    if (iCount > 60) {
                        iCount = 60;
                    }
                    try {
                        Thread.sleep(iCount * 500);
                        iCount++;
                    } catch (Exception e) {
                        // ignore
                    }

                    final CldKReturn refRes = new CldKReturn();
                    final CldKReturn request = CldSapKAuthcheck.checkAkeyType();

                    // A blocking call, which is acceptable only because this runs on the pool
                    // thread.
                    String sJson = CldHttpClient.get(request.url);
                    protCheckAkeyType = CldSapParser.parseJson(sJson, ProtCheckAkeyType.class, refRes);

                    CldLog.d("ols_authcheck", refRes.errCode + "_checkOpenDomainAkeyType");
                    CldLog.d("ols_authcheck", refRes.errMsg + "_checkOpenDomainAkeyType");
                    CldOlsErrManager.handleErr(request, refRes);

                    // A null parse, a nonzero errorCode or a nonzero status all retry with the
                    // next, longer delay.
                    if (null == protCheckAkeyType) {
                        continue;
                    }
                    if (0 != protCheckAkeyType.errorCode) {
                        continue;
                    }
                    if (0 != protCheckAkeyType.status) {
                        continue;
                    }
                    // The industry is saved before the key is checked. An empty key still stores
                    // the industry, and the loop then repeats.
                    CldDalKAuthcheck.getInstance().setAkeyType(protCheckAkeyType.industry);
                    sKey = protCheckAkeyType.key;
                    // 设置开放域名ak密钥信息
                    CldDalDevice.getInstance().setOpenDomainKAKey(sKey);
                }
            }
        });
    }
}
