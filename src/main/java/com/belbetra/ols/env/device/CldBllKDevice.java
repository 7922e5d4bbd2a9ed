/*
 * Sets up and maintains the device's online identity: a key fetched on a pool thread, a duid
 * obtained by registering the device, and the gap between the local and server clocks. initDuid
 * and initSvrTime block their calling thread and retry until the server answers. initKey returns
 * at once and reports through its listeners. Results go to the CldDalDevice store, and the key
 * also goes to CldSapKDevice. Registration, update and server-time replies that carry code 402
 * pass through errCodeFix, which wipes the stored key and starts a fresh initKey run.
 */
package com.belbetra.ols.env.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.parse.ProtGetDeviceInfo;
import com.belbetra.ols.env.device.parse.ProtGetSvrTime;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtKeyCode;
import com.belbetra.setting.CldSetting;

public class CldBllKDevice {

    private final String TAG    = "ols_device";
    /**
     * Set and cleared under this object's monitor. It is true while a fetch task is queued or
     * running, so initKey never has two such tasks at once.
     */
    private volatile boolean isRequestKey = false;    // 是否正在请求key
    /**
     * Guarded by this object's monitor and emptied when the fetch task finishes. A listener added
     * twice is called twice.
     */
    private final List<CldOlsEnv.ICldOlsModuleInitListener> keyListeners = new ArrayList<CldOlsEnv.ICldOlsModuleInitListener>();

    private static CldBllKDevice instance;

    /**
     * Lazily creates the single instance, rechecking under the class lock so two racing first
     * callers do not each build one.
     */
    public static CldBllKDevice getInstance() {
        if (instance == null) {
            synchronized (CldBllKDevice.class) {
                if (instance == null) {
                    instance = new CldBllKDevice();
                }
            }
        }
        return instance;
    }

    private CldBllKDevice() {

    }

    /**
     * Fetches the key on a pool thread and retries until a non-empty key is obtained. A stored key
     * skips the request. A call made while a request is running returns at once; its listener
     * is notified when that request ends.
     */
    public synchronized void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
        if (listener != null) {
            keyListeners.add(listener);
        }
        if (isRequestKey == true) {
            return;
       }
        isRequestKey = true;
        CldOlsThreadPool.submit(new Runnable() {

            @Override
            public void run() {
                // A key already stored skips the loop and is only republished below.
                String key = CldDalDevice.getInstance().getCldKAKey();
                // Back-off in seconds after a failed request: 5, 10, 15, 20, 25, then 30 for every
                // later attempt.
                int secondTime = 5;
                while (TextUtils.isEmpty(key)) {
                    // Offline waits of 3 s neither send a request nor grow the back-off.
                    if (!CldPhoneNet.isNetConnected()) {
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e) {
                        }
                        continue;
                    }
                    CldKReturn ret = CldSapKDevice.initKeyCode();
                    String data = CldHttpClient.get(ret.url);
                    ProtKeyCode apiKey = CldSapParser.parseJson(data, ProtKeyCode.class, ret);
                    CldLog.d(TAG, ret.errCode + "_initKAKey");
                    CldLog.d(TAG, ret.errMsg + "_initKAKey");
                    CldOlsErrManager.handleErr(ret, null);
                    // A missing body, a non-zero code or an empty code all count as failure and
                    // wait secondTime seconds, one second per step. An interrupt ends only that
                    // wait, not the retry loop.
                    if (apiKey == null || ret.errCode != 0 || TextUtils.isEmpty(apiKey.code)) {
                        for (int i = 0; i < secondTime; i++) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    } else {
                        key = apiKey.code;
                        CldDalDevice.getInstance().setCldKAKey(key);
                        break;
                    }
                    if (secondTime >= 30) {
                        secondTime = 30;
                    } else {
                        secondTime += 5;
                    }
                }
                // key is non-empty here, because the loop only exits with a stored or freshly
                // fetched key.
                CldSapKDevice.setKeyCode(key);
                List<CldOlsEnv.ICldOlsModuleInitListener> toNotify;
                // Snapshot and clear under the lock, then call the listeners outside it. A
                // listener that calls initKey again then starts a new run instead of touching the
                // list being iterated.
                synchronized (CldBllKDevice.this) {
                    isRequestKey = false;
                    toNotify = new ArrayList<CldOlsEnv.ICldOlsModuleInitListener>(keyListeners);
                    keyListeners.clear();
                }
                for (CldOlsEnv.ICldOlsModuleInitListener l : toNotify) {
                    l.onInitReslut();
                }
            }
        });
    }

    /**
     * Blocks the calling thread until a non-zero duid is stored, then checks whether the
     * registered device details are still current.
     */
    public void initDuid(final CldOlsEnv.ICldOlsBaseInitListener listener) {
        long duid = 0;
        duid = CldDalDevice.getInstance().getDuid();
        // Zero means no duid yet. Each online attempt registers and accepts only a 0 or 301 reply
        // with a positive stored duid. Otherwise it waits 5 s (3 s when offline) and tries again.
        while (0 == duid) {
            if (CldPhoneNet.isNetConnected()) {
            	CldKReturn ret = deviceRegister();
            	long tmpDuid = CldDalDevice.getInstance().getDuid();
                if (ret.errCode == 0 || ret.errCode == 301) {
                	if(tmpDuid > 0){
                		duid = tmpDuid;
                		break;
                	}
                }
                for (int i = 0; i < 5; i++) { // 失败的话，等待5s
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } else {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                }
            }
        }
        // The listener is told as soon as a duid exists, before the re-registration check below.
        if (listener != null) {
            listener.onInitDuid();
        }
        // Fingerprint of the duid and the device details, the same string deviceRegister hashes
        // and saves under MD5duid.
        String src = duid + CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getWifiMac())
        		+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getBlueMac()) 
        		+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getImei())
        		+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getImsi())
        		+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getAppver());
        // A hash that differs from the one saved at the last successful deviceRegister means some
        // of these values changed. The code then registers again and, on a 301 reply, also sends
        // updateDeviceInfo.
        if(!MD5Util.MD5(src).equals(CldSetting.getString("MD5duid"))) {
        	CldKReturn ret = deviceRegister();
        	if (301 == ret.errCode) {
        		updateDeviceInfo();
        	}
        }

    }

    /**
     * Registers synchronously and returns the reply status. Offline it returns ERR_NET without
     * sending a request. Any unusable reply gives 10004. Otherwise the status is 0 or 301, and the
     * duid and its fingerprint hash are saved.
     */
    public CldKReturn deviceRegister() {

        CldKReturn ret = new CldKReturn();
        if (!CldPhoneNet.isNetConnected()) {
            ret.errCode = CldOlsErrManager.ERR_NET;
        	return ret;
        }
        ret = CldSapKDevice.deviceRegister(CldOlsEnv.getInstance().getDeviceCode(),
                CldOlsEnv.getInstance().getDeviceName(), CldOlsEnv.getInstance().getOsType(),
                CldOlsEnv.getInstance().getApptype(), CldOlsEnv.getInstance().getSDKVersion(),
                CldOlsEnv.getInstance().getModel(), CldOlsEnv.getInstance().getWifiMac(),
                CldOlsEnv.getInstance().getBlueMac(), CldOlsEnv.getInstance().getImei(),
                CldOlsEnv.getInstance().getSN(), CldOlsEnv.getInstance().getProver(), null, CldOlsEnv.getInstance()
                        .getAppver(), CldOlsEnv.getInstance().getMapver(), CldOlsEnv.getInstance().getImsi());

        String data = CldHttpClient.post(ret.url, ret.jsonPost);
        final ProtGetDeviceInfo deviceInfo = CldSapParser.parseJson(data, ProtGetDeviceInfo.class, ret);
        CldLog.d(TAG, ret.errCode + "_deviceReg");
        CldLog.d(TAG, ret.errMsg + "_deviceReg");
        CldOlsErrManager.handleErr(ret, null);
        // Runs before the check below, so a 402 reply still triggers a key refresh even though
        // this call then reports 10004.
        errCodeFix(ret);
        // A 301 reply is accepted like 0, provided it carries a positive duid.
        if (deviceInfo == null || (ret.errCode != 0 && ret.errCode != 301) || deviceInfo.duid <= 0) {
            ret.errCode = 10004;
            CldLog.e(TAG, "duid parse err!");
        } else {
            CldDalDevice.getInstance().setDuid(deviceInfo.duid);
            // Built from the duid just stored; initDuid later compares its own hash against this
            // one.
            String src = CldDalDevice.getInstance().getDuid() + CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getWifiMac())
            		+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getBlueMac())
            		+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getImei())
            		+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getImsi())
            		+ CldPubFuction.isStrParmRequest("", CldOlsEnv.getInstance().getAppver());
            CldSetting.put("MD5duid", MD5Util.MD5(src));
        }
        return ret;
    }

    /**
     * Sends the current device details for the stored duid without waiting. The outcome only
     * reaches logging and the error handlers inside the callback, and nothing is sent offline.
     */
    public void updateDeviceInfo() {

        // Filled in by the callbacks, which run after this method has returned. It is final so the
        // anonymous listener can capture it.
        final CldKReturn errRes = new CldKReturn();
        if (!CldPhoneNet.isNetConnected()) {
            return;
        }
        CldKReturn ret = CldSapKDevice.updateDeviceInfo(CldDalDevice.getInstance().getDuid(), CldOlsEnv
                .getInstance().getDeviceName(), CldOlsEnv.getInstance().getOsType(), CldOlsEnv
                .getInstance().getApptype(), CldOlsEnv.getInstance().getSDKVersion(), CldOlsEnv
                .getInstance().getModel(), CldOlsEnv.getInstance().getWifiMac(), CldOlsEnv.getInstance()
                .getBlueMac(), CldOlsEnv.getInstance().getImei(), CldOlsEnv.getInstance().getSN(),
                CldOlsEnv.getInstance().getProver(), null, CldOlsEnv.getInstance().getAppver(), CldOlsEnv
                        .getInstance().getMapver(), CldOlsEnv.getInstance().getImsi());

        CldResponse.ICldResponse<ProtBase> response = new CldResponse.ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase res) {
                CldSapParser.parseObject(res, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_deviceUpdte");
                CldLog.d(TAG, errRes.errMsg + "_deviceUpdte");
                CldOlsErrManager.handleErr(errRes, null);
                errCodeFix(errRes);
            }

            @Override
            public void onGetReqKey(String key) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
            }
        };

        CldHttpClient.post(ret.url, ret.jsonPost, ProtBase.class, response);

    }

    /**
     * Blocks until the server time is fetched, using the same 3 s offline wait and 5 to 30 s
     * back-off as initKey, then saves the offset between the clocks.
     */
    public void initSvrTime() {
        CldKReturn errCldk = new CldKReturn();
        int secondTime = 5;
        boolean getTime = false;
        while (!getTime) {
            if (!CldPhoneNet.isNetConnected()) {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                }
                continue;
            }
            CldKReturn ret = CldSapKDevice.getKAconfig();

            String data = CldHttpClient.get(ret.url);
            ProtGetSvrTime svrTime = CldSapParser.parseJson(data, ProtGetSvrTime.class, ret);
            CldLog.d(TAG, ret.errCode + "_initSvrtime");
            CldLog.d(TAG, ret.errMsg + "_initSvrtime");
            CldOlsErrManager.handleErr(ret, null);
            errCodeFix(ret);
            if (svrTime == null || svrTime.data == null || ret.errCode != 0) {
                for (int i = 0; i < secondTime; i++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } else {
                // Example: local 1000 and server 990 store 10, so getSvrTime later returns the
                // local time minus 10.
                long dif = CldPubFuction.getLocalTime() - svrTime.data.server_time;
                CldDalDevice.getInstance().setTimeDif(dif);
                getTime = true;
            }
            if (secondTime >= 30) {
                secondTime = 30;
            } else {
                secondTime += 5;
            }
        }
    }

    /**
     * A 402 code wipes the stored key and calls initKey with no listener, which starts a fetch
     * unless one is already running. Other codes change nothing.
     */
    public void errCodeFix(CldKReturn temp) {
        if (temp.errCode == 402) {
            CldDalDevice.getInstance().setCldKAKey("");
            initKey(null);
        }
    }
}
