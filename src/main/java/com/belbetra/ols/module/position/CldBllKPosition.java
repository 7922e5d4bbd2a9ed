/*
 * Queries a position service for other users' locations, either inside a map rectangle or along a
 * route, and manages the access key those queries need. When CldOlsEnv reports big-data mode,
 * requests go through the big-data builders and no key is fetched. Otherwise initKey obtains a key
 * on a pool thread, retrying until it succeeds, and passes it to CldSapKPosition. Every query
 * hands its listener an error code and the same list object, never null, which protParse fills
 * when a response arrives. A 402 code clears the stored key and restarts initKey.
 */
package com.belbetra.ols.module.position;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.position.parse.ProtGetKFellow;
import com.belbetra.ols.module.position.parse.ProtGetKFellowBigData;
import com.belbetra.ols.module.position.parse.ProtGetPosKey;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.List;

public class CldBllKPosition {
    private static CldBllKPosition instance;
    private final String TAG = "ols_pos";
    
    private CldBllKPosition() {

    }
    
    public static CldBllKPosition getInstance() {
        // Double-checked locking: the inner null test stops two threads that both passed the outer
        // test from creating two instances.
        if (instance == null) {
            synchronized (CldBllKPosition.class) {
                if (instance == null) {
                    instance = new CldBllKPosition();
                }
            }
        }
        
        return instance;
    }
    /**
     * Needs no volatile because it is read and written only inside blocks synchronized on
     * pendingKeyListeners.
     */
    private boolean isRequestKey = false;
    /**
     * Listeners waiting for the current key fetch. Every caller's non-null listener is queued, so
     * callers arriving while a fetch runs are still notified when it ends.
     */
    private final List<CldOlsEnv.ICldOlsModuleInitListener> pendingKeyListeners = new ArrayList<>();
  //大数据，不需要初始化Key
    public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
        // In big-data mode the method returns before queuing, so the listener is never called.
        if(CldOlsEnv.getInstance().isUseBigData()) return;//大数据
        // Queuing the listener and testing the flag under one lock means a caller either joins the
        // running fetch or starts a new one, never neither.
        synchronized (pendingKeyListeners) {
            if (listener != null) {
                pendingKeyListeners.add(listener);
            }
            if(isRequestKey){
                return;
            }
            isRequestKey = true;
        }
        CldOlsThreadPool.submit(new Runnable() {
            
            @Override
            public void run() {
                // Backoff in seconds after a failed fetch: 5, 10, 15, 20, 25, then 30 for every
                // later failure. Offline polling below does not advance it.
                int curKeyTime = 5;
                // A stored key skips the loop, and the loop exits only with a non-empty key.
                String cldKey = CldDalKPosition.getInstance().getCldKPKey();
                while(TextUtils.isEmpty(cldKey)){
                    //检查网络
                    if(!CldPhoneNet.isNetConnected()){
                        // Offline: check again every 3 seconds. An exception from the sleep is
                        // swallowed and the loop goes on.
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e2) {
                        }
                        continue;
                    }
                    CldKReturn errRes = CldSapKPosition.initKeyCode();
                    String  result = CldHttpClient.get(errRes.url) ;
                    ProtGetPosKey protKey = CldSapParser.parseJson(result,ProtGetPosKey.class,errRes);
                    CldLog.d(TAG, errRes.errCode+"_initKPosKey");
                    CldLog.d(TAG, errRes.errMsg+"_initKPosKey");
                  //错误处理
                    CldOlsErrManager.handleErr(errRes,null);
                    // A null parse result, a non-zero code, a missing data object or an empty
                    // data.code each count as a failure.
                    if(protKey ==null || errRes.errCode != 0 ||protKey.data == null || TextUtils.isEmpty(protKey.data.code)){
                        // Waits curKeyTime seconds in 1-second steps; an interrupt ends only this
                        // wait, not the retry loop.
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
                        // Stored so later initKey calls and restarts skip the network.
                        CldDalKPosition.getInstance().setCldKPKey(cldKey);
                        break;
                    }
                    // 最大30秒一次
                    if (curKeyTime >= 30) {
                        curKeyTime = 30;
                    } else {
                        curKeyTime += 5;
                    }
                }
                CldSapKPosition.setKeyCode(cldKey);
                List<CldOlsEnv.ICldOlsModuleInitListener> toNotify;
                // Flag reset, snapshot and clear happen under one lock, so a listener queued after
                // this point starts a fresh fetch instead of being dropped. Notifying from the
                // copy outside the lock lets a listener call initKey, which adds to the list,
                // without a ConcurrentModificationException.
                synchronized (pendingKeyListeners) {
                    isRequestKey = false;
                    toNotify = new ArrayList<>(pendingKeyListeners);
                    pendingKeyListeners.clear();
                }
                for (CldOlsEnv.ICldOlsModuleInitListener l : toNotify) {
                    l.onInitReslut();
                }
            }
        });
    }
    
    /**
     * @Description:获取视野内的人位置信息
     */
    public void getViewKFellows(long minX, long minY, long maxX, long maxY, int kuGid, 
            int pageIndex, int pageNum, final CldKPositionAPI.ICldViewKFellowListener listener){
        // One list shared by every callback of this call. It reaches the listener empty on the
        // ERR_NET path.
        final List list = new ArrayList<>();
        final CldKReturn errRes = new CldKReturn();
        if(!CldPhoneNet.isNetConnected()){
            if(listener != null){
                listener.onGetViewKFellowsResult(CldOlsErrManager.ERR_NET, list);
            }
            return;
        }
        // Big-data mode sends pageIndex and pageNum and ignores kuGid; the keyed branch below
        // sends kuGid and pageNum and ignores pageIndex.
        if(CldOlsEnv.getInstance().isUseBigData()){
            //大数据
            CldKReturn kReturn = CldSapKPosition.getBigDataPoiByArea(minX, minY, maxX, maxY, pageIndex, pageNum,
                    CldKDeviceAPI.getDuid());
            
            CldHttpClient.get(kReturn.url,
                    ProtGetKFellowBigData.class, new CldResponse.ICldResponse<ProtGetKFellowBigData>() {
                        
                        @Override
                        public void onResponse(ProtGetKFellowBigData t) {
                            CldSapParser.parseObject(t,ProtGetKFellowBigData.class, errRes);
                            CldLog.d(TAG, errRes.errCode+"_get_ViewKU");
                            CldLog.d(TAG, errRes.errMsg+"_get_ViewKU");
                              //错误处理
                            CldOlsErrManager.handleErr(errRes,null);
                            // In big-data mode a 402 only clears the stored key, because initKey
                            // returns at once while big data is on.
                            errCodeFix(errRes);
                            if(t != null){
                                // protParse adds into the shared list. A null response leaves it
                                // empty, and the listener gets whatever code parseObject and
                                // handleErr left in errRes.
                                t.protParse(list);
                            }
                            if(listener != null){
                                // Unlike the paid POI queries, the reported code comes from
                                // errRes, not from a field of the response.
                                listener.onGetViewKFellowsResult(errRes.errCode, list);
                            }
                        }
                        
                        @Override
                        public void onGetReqKey(String uuid) {
                        }
                        
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            CldOlsErrManager.handlerException(error, errRes);
                            if(listener != null){
                                listener.onGetViewKFellowsResult(errRes.errCode, list);
                            }
                        }
                    });
            return;
        }
        // Keyed backend: same callback flow as the big-data branch, but it parses into
        // ProtGetKFellow.
        CldKReturn kReturn = CldSapKPosition.getPoiByArea(minX, minY, maxX, maxY, kuGid, pageNum, CldKDeviceAPI.getDuid());
        CldHttpClient.get(kReturn.url,
                ProtGetKFellow.class, new CldResponse.ICldResponse<ProtGetKFellow>() {
            
            @Override
            public void onResponse(ProtGetKFellow t) {
                CldSapParser.parseObject(t,ProtGetKFellow.class, errRes);
                CldLog.d(TAG, errRes.errCode+"_get_ViewKU");
                CldLog.d(TAG, errRes.errMsg+"_get_ViewKU");
                  //错误处理
                CldOlsErrManager.handleErr(errRes,null);
                // Here a 402 does renew the key, since initKey runs its fetch when big data is
                // off.
                errCodeFix(errRes);
                if(t != null){
                    t.protParse(list);
                }
                if(listener != null){
                    listener.onGetViewKFellowsResult(errRes.errCode, list);
                }
            }
            
            @Override
            public void onGetReqKey(String uuid) {
            }
            
            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if(listener != null){
                    listener.onGetViewKFellowsResult(errRes.errCode, list);
                }
            }
        });
    }
    
    /**
     * @Description:获取路线上的人位置信息
     */
    public void getRoadKFellows(final int kuGid, final String route,final CldKPositionAPI.ICldRoadKFellowListener listener){
        // Route queries are POSTed with the body from kReturn.jsonPost; the list and error
        // handling follow getViewKFellows.
        final List list = new ArrayList<>();
        final CldKReturn errRes = new CldKReturn();
        if(!CldPhoneNet.isNetConnected()){
            if(listener != null && listener != null){
                listener.onGetRoadKFellowsResult(CldOlsErrManager.ERR_NET, list);
            }
            return;
        }
        if(CldOlsEnv.getInstance().isUseBigData()){
            //大数据
            CldKReturn kReturn = CldSapKPosition.getBigDataPoiByRoute(kuGid, route, CldKDeviceAPI.getDuid());
            CldHttpClient.post(kReturn.url, kReturn.jsonPost, ProtGetKFellowBigData.class,
                    new CldResponse.ICldResponse<ProtGetKFellowBigData>() {
                        
                        @Override
                        public void onResponse(ProtGetKFellowBigData t) {
                            CldSapParser.parseObject(t,ProtGetKFellowBigData.class, errRes);
                            // protParse runs before logging and error handling here, so the list
                            // is filled even when errCodeFix then clears the key.
                            if(t != null){
                                t.protParse(list);
                            }
                            CldLog.d(TAG, errRes.errCode+"_get_RouteKU");
                            CldLog.d(TAG, errRes.errMsg+"_get_RouteKU");
                              //错误处理
                            CldOlsErrManager.handleErr(errRes,null);
                            errCodeFix(errRes);
                            if(listener != null){
                                listener.onGetRoadKFellowsResult(errRes.errCode, list);
                            }
                        }
                        
                        @Override
                        public void onGetReqKey(String uuid) {
                        }
                        
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            CldOlsErrManager.handlerException(error, errRes);
                            if(listener != null){
                                listener.onGetRoadKFellowsResult(errRes.errCode, list);
                            }
                        }
                    });
            return;
        }
        // Keyed route request: kuGid, the route and the device id go to the keyed builder, and the
        // call is POSTed like the big-data branch.
        CldKReturn kReturn = CldSapKPosition.getPoiByRoute(kuGid, route, CldKDeviceAPI.getDuid());
        CldHttpClient.post(kReturn.url, kReturn.jsonPost,
                ProtGetKFellow.class, new CldResponse.ICldResponse<ProtGetKFellow>() {
            
            @Override
            public void onResponse(ProtGetKFellow t) {
                CldSapParser.parseObject(t,ProtGetKFellow.class, errRes);
                if(t != null){
                    t.protParse(list);
                }
                CldLog.d(TAG, errRes.errCode+"_get_RouteKU");
                CldLog.d(TAG, errRes.errMsg+"_get_RouteKU");
                  //错误处理
                CldOlsErrManager.handleErr(errRes,null);
                errCodeFix(errRes);
                if(listener != null){
                    listener.onGetRoadKFellowsResult(errRes.errCode, list);
                }
            }
            
            @Override
            public void onGetReqKey(String uuid) {
            }
            
            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if(listener != null){
                    listener.onGetRoadKFellowsResult(errRes.errCode, list);
                }
            }
        });
    }
  //错误码预处理
    public void errCodeFix(CldKReturn errRes) {
        // 402 means the key was rejected. Clearing the stored key makes the next initKey loop
        // fetch a new one; initKey(null) queues no listener, and in big-data mode it does nothing.
        if(errRes.errCode == 402){
            //key失效，清除后重新获取
            CldDalKPosition.getInstance().setCldKPKey("");
            initKey( null );
        }
    }
}
