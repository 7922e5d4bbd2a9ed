/*
 * Exposes the truck-info calls to the app. Each method asks CldDalHy for a signed request built
 * from environment values (app id, device id, user id, business id) and posts it through
 * CldHttpClient. The listener is told the outcome on both a parsed response and a network failure.
 * CldSapParser and CldOlsErrManager fill a per-call CldKReturn, and its errCode and errMsg are
 * copied into a fresh CldErrCode for the listener.
 */
package com.belbetra.ols.module.hy;

import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.ols.module.hy.parse.ProtTruckParam;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.ols.tools.model.ICldOlsResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class CldHyAPI {

    private static CldHyAPI instance = null;

    public static CldHyAPI getInstance() {
        if (instance == null) {
            synchronized (CldHyAPI.class) {
                if (instance == null) {
                    instance = new CldHyAPI();
                }
            }
        }
        return instance;
    }

    private CldHyAPI() {
    }

    public void addTruckInfo(final CldTruckParam info, final ICldOlsResultListener listener){
        // errRes is created for each call and shared by both callbacks. The code the listener sees
        // is whatever the parser or the exception handler wrote into it.
        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldDalHy.getInstance().getAddTruckInfo(info, CldOlsEnv.getInstance().getAppid(), CldKDeviceAPI.getDuid(),
                CldKDecoupAPI.getInstance().getKuid(), CldOlsEnv.getInstance().getBussinessid());

        // The response is parsed only as ProtBase, so adding a truck reports nothing beyond an
        // error code and message.
        CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {
            @Override
            public void onResponse(ProtBase protBase) {
                CldSapParser.parseObject(protBase, ProtBase.class, errRes);
                CldLog.d("ols", errRes.errCode + "_cremsg");
                CldLog.d("ols", errRes.errMsg + "_cremsg");
                // The error manager receives the request and the parsed result before the listener
                // is told.
                CldOlsErrManager.handleErr(request, errRes);
                if (null != listener) {
                    CldErrCode _errcode = new CldErrCode();
                    _errcode.errCode = errRes.errCode;
                    _errcode.errMsg = errRes.errMsg;
                    listener.onGetResult(_errcode);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure the exception handler fills errRes, and the listener gets
                // that code with no response data.
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    CldErrCode _errcode = new CldErrCode();
                    _errcode.errCode = errRes.errCode;
                    _errcode.errMsg = errRes.errMsg;
                    listener.onGetResult(_errcode);
                }
            }

			// The request key callback is left empty, so the key is not used by this call.
			@Override
			public void onGetReqKey(String key) {
				
			}
        });
    }

    /**
     * isHistory reaches the server as the "history" field through CldDalHy.getTruckInfos.
     */
    public void getTruckInfos(int isHistory, final ICldOlsHyTruckInfosListener listener){
        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldDalHy.getInstance().getTruckInfos(CldOlsEnv.getInstance().getAppid(), CldKDeviceAPI.getDuid(),
                CldKDecoupAPI.getInstance().getKuid(), CldOlsEnv.getInstance().getBussinessid(), isHistory);
        CldHttpClient.post(request.url, request.jsonPost, ProtTruckParam.class, new CldResponse.ICldResponse<ProtTruckParam>() {
            @Override
            public void onResponse(ProtTruckParam protTruckInfos) {
                CldSapParser.parseObject(protTruckInfos, ProtTruckParam.class, errRes);
                CldLog.d("ols", errRes.errCode + "_cremsg");
                CldLog.d("ols", errRes.errMsg + "_cremsg");
                CldOlsErrManager.handleErr(request, errRes);
                if (null != listener) {
                    CldErrCode _errcode = new CldErrCode();
                    _errcode.errCode = errRes.errCode;
                    _errcode.errMsg = errRes.errMsg;
                    // The listener gets the parsed truck list even when errCode reports an error.
                    // A null response object gives a null list.
                    listener.onGetTruckInfos(_errcode, protTruckInfos != null ? protTruckInfos.data : null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    CldErrCode _errcode = new CldErrCode();
                    _errcode.errCode = errRes.errCode;
                    _errcode.errMsg = errRes.errMsg;
                    // A failed request always hands the listener a null list.
                    listener.onGetTruckInfos(_errcode, null);
                }
            }

			@Override
			public void onGetReqKey(String key) {
				
			}
        });
    }

    /**
     * Callback for getTruckInfos, receiving the error code and a truck list that may be null.
     */
    public interface ICldOlsHyTruckInfosListener{
        public void onGetTruckInfos(CldErrCode result, List<CldTruckParam> list);
    }
}
