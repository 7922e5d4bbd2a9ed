/*
 * Turns request failures into error codes with messages, logs them, and reacts to the server's
 * time error. handleErr takes a finished request, fills a missing message from a fixed table, and
 * writes it to two logs with the request URL. For code 910 it also starts a background time
 * resync. handlerException maps a Volley transport error onto one of four local codes and sets the
 * matching message. All callers share the syncingTime flag, so only one resync runs at a time.
 */
package com.belbetra.olsbase;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.device.CldBllKDevice;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.log.CldOlsLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在线服务错误处理：记录错误、补全错误信息，并处理公共错误码（910 服务器时间不一致时重新校时）；
 * 传输异常映射为本地错误码。
 */
public class CldOlsErrManager {

    private static final String TAG = "ols_err";

    /** 网络未连接或连接失败 */
    public static final int ERR_NET = 10001;
    /** 请求超时 */
    public static final int ERR_TIMEOUT = 10002;
    /** 服务器返回HTTP错误 */
    public static final int ERR_SERVER = 10003;
    /** 回包解析错误 */
    public static final int ERR_PARSE = 10004;
    /** 客户端时间与服务器时间相差过大 */
    public static final int ERR_TIME = 910;

    private static final AtomicBoolean syncingTime = new AtomicBoolean(false);

    /**
     * 处理一次请求的结果；result为null时request同时为结果。
     */
    public static void handleErr(CldKReturn request, CldKReturn result) {
        // A reply with errCode 402 and no message gets the key-invalid text from getErrMsg; a code
        // of 0 returns at once and nothing is logged.
        CldKReturn res = result != null ? result : request;
        if (res == null || res.errCode == 0) {
            return;
        }
        if (TextUtils.isEmpty(res.errMsg)) {
            res.errMsg = getErrMsg(res.errCode);
        }
        String url = request != null ? request.url : null;
        CldLog.e(TAG, res.errCode + "_" + res.errMsg + "_" + url);
        CldOlsLog.e("err" + res.errCode, url + " " + res.errMsg);
        if (res.errCode == ERR_TIME) {
            resyncSvrTime();
        }
    }

    /**
     * 传输异常转为错误码：无连接10001，超时10002，HTTP错误10003，解析失败10004。
     */
    public static void handlerException(VolleyError error, CldKReturn ret) {
        if (ret == null) {
            return;
        }
        // Order matters: timeout and parse errors are checked before the catch-all. Any remaining
        // error that carries an HTTP response and is none of the listed types gives 10003.
        if (error instanceof TimeoutError) {
            ret.errCode = ERR_TIMEOUT;
        } else if (error instanceof ParseError) {
            ret.errCode = ERR_PARSE;
        } else if (error instanceof NetworkError || error == null || error.networkResponse == null) {
            ret.errCode = ERR_NET;
        } else {
            ret.errCode = ERR_SERVER;
        }
        ret.errMsg = getErrMsg(ret.errCode);
        CldLog.e(TAG, ret.errCode + "_" + (error == null ? "" : error.getMessage()));
    }

    private static String getErrMsg(int errCode) {
        switch (errCode) {
            case ERR_NET:
                return "网络异常";
            case ERR_TIMEOUT:
                return "网络超时";
            case ERR_SERVER:
                return "服务器异常";
            case ERR_PARSE:
                return "解析错误";
            case ERR_TIME:
                return "时间校验失败";
            case 402:
                return "密钥无效";
            case 500:
                return "请重新登录";
            case 501:
                return "登录已失效";
            default:
                return "小凯开小差了";
        }
    }

    /** 后台重新获取服务器时间，同时只进行一次 */
    private static void resyncSvrTime() {
        // compareAndSet lets only the first 910 start a sync, and later ones return while it runs.
        // finally clears the flag even if initSvrTime throws.
        if (!syncingTime.compareAndSet(false, true)) {
            return;
        }
        CldOlsThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    CldBllKDevice.getInstance().initSvrTime();
                } finally {
                    syncingTime.set(false);
                }
            }
        });
    }
}
