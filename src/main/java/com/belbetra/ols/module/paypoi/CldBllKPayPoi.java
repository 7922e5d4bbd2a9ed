/*
 * Fetches an access key for the paid POI service and runs two HTTP queries against it: paid POIs
 * inside a rectangle, and one POI's detail by uid. initKey reuses the key held by CldDalKPayPoi or
 * fetches one on a pool thread, retrying until it succeeds. It then hands the key to
 * CldSapKPayPoi, which signs the query URLs with it. Each query ends by calling its listener with
 * an error code and either a result or null. A 402 code seen in onResponse clears the stored key
 * and starts initKey again, so the key is renewed when the server rejects it.
 */
package com.belbetra.ols.module.paypoi;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.module.paypoi.bean.CldPayPoi;
import com.belbetra.ols.module.paypoi.parse.ProtGetPayPoiDetail;
import com.belbetra.ols.module.paypoi.parse.ProtGetViewPayPoi;
import com.belbetra.ols.module.paypoi.parse.ProtPayPoiKey;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

import java.util.List;

public class CldBllKPayPoi {
        
    private static final String TAG = "ols_paypoi";
    
    private static CldBllKPayPoi instance;
    
    private CldBllKPayPoi() {

    }
    
    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building two instances.
     */
    public static CldBllKPayPoi getInstance() {
        if (instance == null) {
            synchronized (CldBllKPayPoi.class) {
                if (instance == null) {
                    instance = new CldBllKPayPoi();
                }
            }
        }
        
        return instance;
    }
    
    /**
     * True while a key fetch task is queued or running. It is set under the method lock and
     * cleared by the pool thread when the task ends, so at most one fetch runs at a time.
     */
    private volatile boolean isRequestKey = false;
    /**
     * Returns at once if a fetch is already in flight, and the listener passed in that case is
     * never called. Only the listener of the call that started the task hears onInitReslut.
     */
    public synchronized void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
        if(isRequestKey){
            return;
        }
        isRequestKey = true;
        CldOlsThreadPool.submit(new Runnable() {
            
            @Override
            public void run() {
                // Seconds to wait after a failed fetch. It grows by 5 after each failure and then
                // stays at 30, so the waits run 5, 10, 15, 20, 25, 30, 30 and so on.
                int curKeyTime = 5;
                // A key already in storage skips the loop entirely. The loop only ends with a
                // non-empty key, so setKeyCode below never receives an empty one.
                String cldKey = CldDalKPayPoi.getInstance().getCldKPayPoiKey();
                while(TextUtils.isEmpty(cldKey)){
                    //检查网络
                    if(!CldPhoneNet.isNetConnected()){
                        // Offline: poll every 3 seconds without counting a failure, so the backoff
                        // does not grow while the device has no network.
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e2) {
                        }
                        continue;
                    }
                    // The key request is signed with the build's fixed secret rather than a
                    // fetched key, so it can run before any key exists.
                    CldKReturn errRes = CldSapKPayPoi.initKeyCode();
                    String  result = CldHttpClient.get(errRes.url) ;
                    ProtPayPoiKey protKey = CldSapParser.parseJson(result,ProtPayPoiKey.class,errRes);
                    CldLog.d(TAG, errRes.errCode+"_initKPayPoiKey");
                    CldLog.d(TAG, errRes.errMsg+"_initKPayPoiKey");
                  //错误处理
                    CldOlsErrManager.handleErr(errRes,null);
                    // A missing parse result, a non-zero error code, a missing data object or an
                    // empty data.code each count as a failure.
                    if(protKey ==null || errRes.errCode != 0 ||protKey.data == null || TextUtils.isEmpty(protKey.data.code)){
                        // Sleeps in 1-second steps for curKeyTime seconds. An interrupt ends only
                        // this wait, and the outer loop then retries.
                        for (int i = 0; i < curKeyTime; i++) {
                            // 获取Key失败，保证网络通畅的情况下，开始重新逐时获取Key
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }else{
                        cldKey = protKey.data.code;
                        // Persisting the key lets later initKey calls skip the network.
                        CldDalKPayPoi.getInstance().setCldKPayPoiKey(cldKey);
                        break;
                    }
                    // 最大30秒一次
                    if (curKeyTime >= 30) {
                        curKeyTime = 30;
                    } else {
                        curKeyTime += 5;
                    }
                }
                // Passes the raw key on; CldSapKPayPoi decodes it and signs later queries with the
                // result.
                CldSapKPayPoi.setKeyCode(cldKey);
                // Cleared before the listener runs, so a listener may start another initKey. That
                // fetch finds the stored key and finishes without a request.
                isRequestKey = false;
                if(listener != null){
                    listener.onInitReslut();
                }
            }
        });
    }
    
    /**
     * @Description:获取矩形范围内的收费poi
     * @param minx           矩形框最小X坐标
     * @param miny           矩形框最小Y坐标
     * @param maxx           矩形框最大X坐标
     * @param maxy           矩形框最大Y坐标
     * @param listener
     * void
     */
    public void getViewPayPoi(long minx,long miny,long maxx, long maxy,int menu_id,ICldGetViewPayPoiListener listener){
        // Filled by parseObject or handlerException. A fresh object per call keeps concurrent
        // queries from sharing error state.
        final CldKReturn errRes = new CldKReturn();
        // Without network the listener is called synchronously with ERR_NET and no request is
        // sent.
        if(!CldPhoneNet.isNetConnected()){
            if(listener != null){
                listener.onGetViewPayPoiResult(CldOlsErrManager.ERR_NET, null);
            }
            return;
        }
        // menu_id travels as the num parameter, and the URL is signed with the key set by the last
        // initKey.
        final CldKReturn request = CldSapKPayPoi.getViewPayPoi(minx, miny, maxx,maxy,menu_id);
        CldHttpClient.get(request.url, ProtGetViewPayPoi.class, new CldResponse.ICldResponse<ProtGetViewPayPoi>() {
            @Override
            public void onGetReqKey(String uuid) {
            }

            @Override
            public void onResponse(ProtGetViewPayPoi response) {
                CldSapParser.parseObject(response,ProtGetViewPayPoi.class, errRes);
                CldLog.d(TAG, errRes.errCode+"_getViewPayPoi");
                CldLog.d(TAG, errRes.errMsg+"_getViewPayPoi");
                  //错误处理
                CldOlsErrManager.handleErr(request,errRes);
                // Runs before the listener, so a 402 already triggers key renewal; the listener
                // still gets this request's failed result.
                errCodeFix(errRes);
                if(response != null){
                    // The code passed on comes from response.errcode, not from errRes. A null
                    // response is reported as ERR_PARSE.
                    if(response.errcode == 0){
                        List<CldPayPoi> list = response.protParse();
                        if(listener != null){
                            listener.onGetViewPayPoiResult(0, list);
                        }
                    }else{
                        if(listener != null){
                            listener.onGetViewPayPoiResult(response.errcode, null);
                        }
                    }
                }else{
                    if(listener != null){
                        listener.onGetViewPayPoiResult(CldOlsErrManager.ERR_PARSE, null);
                    }
                }
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures become an error code in errRes. errCodeFix is not run on this
                // path, so only a 402 that reaches onResponse renews the key.
                CldOlsErrManager.handlerException(error, errRes);
                if(listener != null){
                    listener.onGetViewPayPoiResult(errRes.errCode, null);
                }
            }
        });
    }
    public interface ICldGetViewPayPoiListener{
        public void onGetViewPayPoiResult(int errCode,List<CldPayPoi> paybeans);
    }
    
    /**
     * @Description:根据uid获取收费poi详情
     * @param uid
     * @param listener
     * void
     */
    public void getPayPoiDetail(String uid,ICldGetPayPoiDetailListener listener){
        // Same flow as getViewPayPoi, for one POI looked up by uid; a successful response yields a
        // single CldPayPoi instead of a list.
        final CldKReturn errRes = new CldKReturn();
        if(!CldPhoneNet.isNetConnected()){
            if(listener != null){
                listener.onGetPayPoiDetailResult(CldOlsErrManager.ERR_NET, null);
            }
            return;
        }
        final CldKReturn request = CldSapKPayPoi.getPayPoiDetail(uid);
        CldHttpClient.get(request.url, ProtGetPayPoiDetail.class,  new CldResponse.ICldResponse<ProtGetPayPoiDetail>() {
            @Override
            public void onGetReqKey(String uuid) {
            }

            @Override
            public void onResponse(ProtGetPayPoiDetail response) {
                CldSapParser.parseObject(response,ProtGetPayPoiDetail.class, errRes);
                CldLog.d(TAG, errRes.errCode+"_getPayPoiDetail");
                CldLog.d(TAG, errRes.errMsg+"_getPayPoiDetail");
                  //错误处理
                CldOlsErrManager.handleErr(request,errRes);
                errCodeFix(errRes);
                if(response != null){
                    if(response.errcode == 0){
                        CldPayPoi paybean = response.protParse();
                        if(listener != null){
                            listener.onGetPayPoiDetailResult(0, paybean);
                        }
                    }else{
                        if(listener != null){
                            listener.onGetPayPoiDetailResult(response.errcode, null);
                        }
                    }
                }else{
                    if(listener != null){
                        listener.onGetPayPoiDetailResult(CldOlsErrManager.ERR_PARSE, null);
                    }
                }
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if(listener != null){
                    listener.onGetPayPoiDetailResult(errRes.errCode, null);
                }
            }
        });
    }

    public interface ICldGetPayPoiDetailListener{
        public void onGetPayPoiDetailResult(int errCode,CldPayPoi paybean);
    }
    
  //错误码预处理
    public void errCodeFix(CldKReturn errRes) {
        // 402 means the key was rejected. Clearing the stored copy makes initKey's loop request a
        // new key instead of reusing it; if a fetch is already running, initKey returns and that
        // fetch carries on.
        if(errRes.errCode == 402){
            //key失效，清除后重新获取
            CldDalKPayPoi.getInstance().setCldKPayPoiKey("");
            initKey( null );
        }
    }
}
