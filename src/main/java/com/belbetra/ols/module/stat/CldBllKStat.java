/*
 * Fetches and caches the statistics key, then posts two kinds of statistic records and reacts to
 * server error codes. initKey starts a background loop that reads the stored key. While that key
 * is empty, the loop requests one over HTTP and pauses for longer after each failure; once it has
 * a key it stores it, hands it to CldSapKStat.setKeyCode and notifies the listener. uploadHYData
 * and upDownloadFailed build their request through CldSapKStat, post it asynchronously, fold the
 * outcome into a CldKReturn and pass it through errCodeFix before reporting the code. On code 402,
 * errCodeFix clears the key and calls initKey again, so a rejected key is fetched anew.
 */
package com.belbetra.ols.module.stat;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.stat.bean.CldDownloadFailedInfo;
import com.belbetra.ols.module.stat.bean.CldHYUpData;
import com.belbetra.ols.module.stat.parse.ProtStatKey;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

public class CldBllKStat {
    /**
     * True while a key loop is running; set under the instance lock in initKey and cleared by the
     * worker thread once a key is in hand, so at most one loop is started at a time.
     */
    private volatile boolean isRequestKey = false;

    /**
     * Lazily creates the single instance, taking the class lock only when no instance exists yet.
     */
    public static CldBllKStat getInstance() {
        if (instance == null) {
            synchronized (CldBllKStat.class) {
                if (instance == null) {
                    instance = new CldBllKStat();
                }
            }
        }
        return instance;
    }

    private CldBllKStat() {

    }

    private static CldBllKStat instance;

    /**
     * Returns at once if a loop is already running; otherwise the listener, which may be null, is
     * called from the pool thread only after a key has been applied.
     */
    public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
        // Checking and setting the flag inside one lock keeps two concurrent callers from both
        // starting a loop.
        synchronized (this) {
            if (isRequestKey) {
                return;
            }
            isRequestKey = true;
        }
        CldOlsThreadPool.submit(new Runnable() {

            @Override
            public void run() {
                // Number of one-second pauses after a failed attempt: it starts at 5 and grows by
                // 5 per pass up to 30, so failures wait 5, 10, 15, 20, 25, 30, 30... seconds.
                int i = 5;
                // If a key is already stored, the loop is skipped and the stored key is applied
                // directly.
                String keyCode = CldDalKStat.getInstance().getCldKStatKey();

                // Keep requesting until a key is obtained, backing off up to 30 seconds
                while (TextUtils.isEmpty(keyCode)) {
                    // While offline it sleeps 3 seconds and retries; the continue skips the
                    // backoff increase, so offline time does not lengthen later waits.
                    if (!CldPhoneNet.isNetConnected()) {
                        try {
                            Thread.sleep(3000);
                        } catch (Exception exception) {
                        }
                        continue;
                    }
                    // Builds the signed GET url; parseJson then fills errRes with the server or
                    // parse error code.
                    CldKReturn errRes = CldSapKStat.initKeyCode();
                    String json = CldHttpClient.get(errRes.url);
                    ProtStatKey keyProt = CldSapParser.parseJson(json, ProtStatKey.class, errRes);
                    CldLog.d("ols", errRes.errCode + "_initKstatKey");
                    CldLog.d("ols", errRes.errMsg + "_initKstatKey");
                    CldOlsErrManager.handleErr(errRes, null);
                    // A missing parse result, a nonzero code, missing data or an empty code all
                    // count as failure and lead to the timed wait.
                    if (keyProt == null || errRes.errCode != 0 || keyProt.data == null
                            || TextUtils.isEmpty(keyProt.data.code)) {
                        int _i = 0;
                        while (_i < i) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // An interrupt only ends this wait early; the outer loop keeps
                                // trying.
                                break;
                            }
                            _i++;
                        }
                    } else {
                        keyCode = keyProt.data.code;
                        // Persisting the key lets later initKey calls find it at the first read
                        // and skip the network.
                        CldDalKStat.getInstance().setCldKStatKey(keyCode);
                    }
                    if (i < 30) {
                        i += 5;
                    } else {
                        i = 30;
                    }
                }

                // CldSapKStat signs uploads with this key, so uploads made before this point use
                // no key.
                CldSapKStat.setKeyCode(keyCode);
                // Cleared before the listener runs, so the listener itself can start a new
                // initKey.
                isRequestKey = false;
                if (listener != null) {
                    listener.onInitReslut();
                }
            }
        });
    }

    /**
     * Null data reports 10100 synchronously without any request; otherwise the listener is called
     * later from the HTTP callback.
     */
    public void uploadHYData(CldHYUpData data, final ICldResultListener listener) {
        // errRes gathers the outcome from whichever callback fires, while request keeps the url
        // and body and is handed to handleErr.
        final CldKReturn errRes = new CldKReturn();
        if (data == null) {
            CldLog.e("ols", "uploadHYData param is null!");
            if (listener != null) {
                listener.onGetResult(10100);
            }
            return;
        }

        final CldKReturn request = CldSapKStat.uploadHYData(data);
        CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false,
                new CldResponse.ICldResponse<ProtBase>() {

            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures fill errRes from the Volley error and skip errCodeFix, so no
                // key refresh or relogin happens on this path.
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }

            @Override
            public void onResponse(ProtBase response) {
                if (response != null) {
                    errRes.errCode = response.getErrcode();
                    errRes.errMsg = response.getErrmsg();
                } else {
                    // A null parsed body is reported as a parse error rather than success.
                    errRes.errCode = CldOlsErrManager.ERR_PARSE;
                    errRes.errMsg = "解析错误";
                }
                CldOlsErrManager.handleErr(request, errRes);
                // Runs after handleErr so the recovery actions see the final code.
                errCodeFix(errRes);
                CldLog.d("ols", errRes.errCode + "_uploadHYData");
                CldLog.d("ols", errRes.errMsg + "_uploadHYData");
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }
        });

    }

    /**
     * Same flow as uploadHYData, for a download-failure record.
     */
    public void upDownloadFailed(CldDownloadFailedInfo data, final ICldResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if (data == null) {
            CldLog.e("ols", "upDownloadFailed param is null!");
            if (listener != null) {
                listener.onGetResult(10100);
            }
            return;
        }

        final CldKReturn request = CldSapKStat.upDownloadFailed(data);
        CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false,
                new CldResponse.ICldResponse<ProtBase>() {

            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }

            @Override
            public void onResponse(ProtBase response) {
                if (response != null) {
                    errRes.errCode = response.getErrcode();
                    errRes.errMsg = response.getErrmsg();
                } else {
                    errRes.errCode = CldOlsErrManager.ERR_PARSE;
                    errRes.errMsg = "解析错误";
                }
                CldOlsErrManager.handleErr(request, errRes);
                errCodeFix(errRes);
                CldLog.d("ols", errRes.errCode + "_upDownloadFailed");
                CldLog.d("ols", errRes.errMsg + "_upDownloadFailed");
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }
        });

    }

    /**
     * Acts on server codes: 402 clears the stored key and restarts initKey with no listener, which
     * does nothing if a loop is already running. 500 asks for a relogin. 501 invalidates the
     * session only when the session parsed from the response is non-empty and equals the current
     * one, so a reply made under an older session is ignored. Any other code is left alone.
     */
    public void errCodeFix(CldKReturn errRes) {
        switch (errRes.errCode) {
        case 402:
            //  ak无效
            CldDalKStat.getInstance().setCldKStatKey("");
            CldBllKStat.getInstance().initKey(null);
            break;
        case 500:
            // token过期
            CldKDecoupAPI.getInstance().sessionRelogin();
            break;
        case 501:
            // session无效
            String sessionI = CldKDecoupAPI.getInstance().parseSession(errRes);
            if (sessionI.equals(CldKDecoupAPI.getInstance().getSession()) && !TextUtils.isEmpty(sessionI)) {
                CldKDecoupAPI.getInstance().sessionInvalid(501, 0);
            }
            break;
        default:
            break;
        }
    }
}
