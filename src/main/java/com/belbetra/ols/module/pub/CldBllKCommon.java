/*
 * Sends the module's common online requests: the map and Krti version checks, city ids, KC
 * sharing, limit info, the gas lookup, and the Kpnd update, notice, genuine and FF active code
 * calls. Each request method first checks connectivity with CldPhoneNet. It then gets a CldKReturn
 * holding the URL (and the POST body) from CldSapKCommon, sends it with CldHttpClient and handles
 * the reply in an anonymous ICldResponse. Each call makes its own errRes, so overlapping requests
 * keep separate error state. Results go to a caller listener as an error code, into CldDalKCommon,
 * or both. One shared instance also holds the listener that resetSession forwards to.
 */
package com.belbetra.ols.module.pub;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.google.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.pub.bean.CldCZBGasBean;
import com.belbetra.ols.module.pub.bean.CldKpndCheckGenuineParm;
import com.belbetra.ols.module.pub.bean.CldKpndCheckUpParam;
import com.belbetra.ols.module.pub.bean.CldKpndNoticeUpParam;
import com.belbetra.ols.module.pub.bean.CldKpndUpdateInfo;
import com.belbetra.ols.module.pub.bean.CldLimitInfo;
import com.belbetra.ols.module.pub.bean.CldShareItem;
import com.belbetra.ols.module.pub.parse.ProtCheckKpndGenuine;
import com.belbetra.ols.module.pub.parse.ProtFFActiveCode;
import com.belbetra.ols.module.pub.parse.ProtGetLimitInfo;
import com.belbetra.ols.module.pub.parse.ProtGetMapVersion;
import com.belbetra.ols.module.pub.parse.ProtGetRtiCity;
import com.belbetra.ols.module.pub.parse.ProtGetRtiVersion;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtBaseSpec;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CldBllKCommon {

    /**
     * Log tag for every CldLog.d call below; each message adds a suffix naming the request, such
     * as _getCityId.
     */
    private final String                   TAG                = "ols_pub";
    /**
     * Created on first use by getInstance; the private constructor makes getInstance the only way
     * to obtain an instance.
     */
    private static CldBllKCommon           instance           = null;
    
    /**
     * Receiver for resetSession; it stays null until setSessionListener is called, and while null
     * resetSession does nothing.
     */
    private ISessionListener mSessionListener;

    private CldBllKCommon() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two racing first callers from each building one.
     */
    public static CldBllKCommon getInstance() {
        if (instance == null) {
            synchronized (CldBllKCommon.class) {
                if (instance == null) {
                    instance = new CldBllKCommon();
                }
            }
        }

        return instance;
    }

    /**
     * 描述：检测在线地图版本号
     */
    public void checkOnlineMapVersion(final CldKCommonAPI.ICldKCheckMapVerListener listener) {
        // Delegates with getType 0, so it sends the same request as
        // checkOnlineMapVersion(listener, 0).
        checkOnlineMapVersion(listener, 0);
    }
    
    public void checkOnlineMapVersion(final CldKCommonAPI.ICldKCheckMapVerListener listener, int getType) {
        // Holds the code and message of this one request; the callback below captures it, so each
        // call keeps its own error state.
        final CldKReturn errRes = new CldKReturn();
        // When offline, the listener gets ERR_NET at once and no request is sent.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetVersionResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }
        // The constants 1, 2 and 1 go to CldSapKCommon unchanged, along with getType; the returned
        // CldKReturn carries the URL and is later handed to handleErr.
        final CldKReturn ckr = CldSapKCommon.checkOnlineMapVersion(1, 2, 1, getType);
        CldHttpClient.get(ckr.url, ProtGetMapVersion.class, new ICldResponse<ProtGetMapVersion>(){

            @Override
            public void onResponse(ProtGetMapVersion response) {
                // errRes goes through parseObject before its code and message are logged and
                // passed to handleErr; the listener later receives whatever errCode it then holds.
                CldSapParser.parseObject(response, ProtGetMapVersion.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_getOnlineMap");
                CldLog.d(TAG, errRes.errMsg + "_getOnlineMap");
                CldOlsErrManager.handleErr(ckr, errRes);
                // The version data is stored whenever a response object arrives, even if errRes
                // carries an error code; protParse writes into the version info that CldDalKCommon
                // holds, so the listener only ever gets the code.
                if (null != response) {
                    response.protParse(CldDalKCommon.getInstance().getCldVersionInfo());
                }
                if (null != listener) {
                    listener.onGetVersionResult(errRes.errCode);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are turned into a code in errRes by handlerException,
                // so a non-null listener is called on the offline, success and failure paths
                // alike.
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetVersionResult(errRes.errCode);
                }
            }

            @Override
            public void onGetReqKey(String pfCCReqKey) {
            }
        });
    }

    /**
     * 描述：检测Krti版本
     */
    public void checkKrtiVersion() {
        // There is no listener: the only effect is the stored Krti version, and when offline the
        // method returns without sending anything.
        final CldKReturn errRes = new CldKReturn();
        if (CldPhoneNet.isNetConnected()) {
            final CldKReturn ckr = CldSapKCommon.checkKrtiVersion();
            CldHttpClient.get(ckr.url, ProtGetRtiVersion.class, new ICldResponse<ProtGetRtiVersion>(){

                @Override
                public void onResponse(ProtGetRtiVersion response) {
                    CldSapParser.parseObject(response, ProtGetRtiVersion.class, errRes);
                    CldLog.d(TAG, errRes.errCode + "_getKrtiVer");
                    CldOlsErrManager.handleErr(ckr, errRes);
                    if (null != response) {
                        // Writes the parsed version into CldDalKCommon's Krti version object
                        // whenever a response object arrives.
                        response.protParse(CldDalKCommon.getInstance().getCldKrtiVersion());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure only updates this request's errRes, so the stored Krti version
                    // stays as it was.
                    CldOlsErrManager.handlerException(error, errRes);
                }

                @Override
                public void onGetReqKey(String pfCCReqKey) {
                }
            });
        }
    }

    /**
     * 获取城市id
     */
    public void updateCityIds() {
        final CldKReturn errRes = new CldKReturn();
        if (!CldPhoneNet.isNetConnected()) {
            return;
        }
        // The arguments come from the environment (business id, app type) and the device id; the 1
        // is passed unchanged.
        final CldKReturn ckr = CldSapKCommon.updateCityId(CldOlsEnv.getInstance().getBussinessid(), 1, CldOlsEnv.getInstance().getApptype(), CldDalDevice.getInstance().getDuid());
        CldHttpClient.get(ckr.url, ProtGetRtiCity.class,
                new ICldResponse<ProtGetRtiCity>() {

                    @Override
                    public void onResponse(final ProtGetRtiCity response) {
                        CldSapParser.parseObject(response, ProtGetRtiCity.class, errRes);
                        CldLog.d(TAG, errRes.errCode + "_getCityId");
                        CldLog.d(TAG, errRes.errMsg + "_getCityId");
                        CldOlsErrManager.handleErr(ckr, errRes);
                        // Any non-null response has its data handed to CldDalKCommon.setCityIds;
                        // with no listener, callers see the result only through CldDalKCommon.
                        if (null != response) {
                            CldDalKCommon.getInstance().setCityIds(response.getData());
                        }
                    }

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        CldOlsErrManager.handlerException(error, errRes);
                    }

                    @Override
                    public void onGetReqKey(final String pfCCReqKey) {
                    }
                });
    }

    /**
     * 描述：分享KC数据
     */
    public void shareKCItem(final int kcType, final long kcId, final String kcName,
            final int isCloud, final List<CldShareItem> list, final ICldResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }
        
        // The login name is preferred; only when it is null or empty is the user name used, and
        // then whatever getUsername returns goes into the request.
        String userName = CldKDecoupAPI.getInstance().getLoginname();

        if(TextUtils.isEmpty(userName)){
            userName = CldKDecoupAPI.getInstance().getUsername();
        }

        // The KC fields and share list go to CldSapKCommon along with the account's kuid and
        // session, the business id, the device id and the chosen name; the result carries the URL
        // and the JSON body posted below.
        final CldKReturn ckr = CldSapKCommon.shareKCItem(CldKDecoupAPI.getInstance().getKuid(),
                        CldKDecoupAPI.getInstance().getSession(),
                        CldOlsEnv.getInstance().getBussinessid(), 1, CldKDeviceAPI.getDuid(),
                        userName, kcType, kcId, kcName,
                        isCloud, list);
        // Both branches post the same URL and body; they differ only in how a null response is
        // handled.
        if (CldKCommonAPI.getInstance().useOpenDomain_share) {
            CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBaseSpec.class, new ICldResponse<ProtBaseSpec>() {
                
                @Override
                public void onResponse(ProtBaseSpec response) {
                    // In this branch a null response skips the logging and handleErr, and the
                    // listener gets whatever code parseObject left in errRes.
                    if (null != response) {
                        // The response's own errorcode and errormsg then overwrite errRes, so
                        // handleErr and the listener see the server's values.
                        CldSapParser.parseObject(response, ProtBaseSpec.class, errRes);
                        if(response != null){
                            errRes.errCode = response.errorcode;
                            errRes.errMsg = response.errormsg;
                        }
                        CldLog.d(TAG, errRes.errCode + "_shareKcItem");
                        CldLog.d(TAG, errRes.errMsg + "_shareKcItem");
                        CldOlsErrManager.handleErr(ckr, errRes);
                        if (null != listener) {
                            listener.onGetResult(errRes.errCode);
                        }
                    } else {
                        CldSapParser.parseObject(response, ProtBaseSpec.class, errRes);
                        if (null != listener) {
                            listener.onGetResult(errRes.errCode);
                        }
                    }
                }
                
                @Override
                public void onGetReqKey(String pfCCReqKey) {
                }
                
                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != listener) {
                        listener.onGetResult(errRes.errCode);
                    }
                }
            });

        } else {
            CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBaseSpec.class, new ICldResponse<ProtBaseSpec>() {

                @Override
                public void onResponse(final ProtBaseSpec response) {
                    // Here handleErr runs even for a null response, in which case errRes holds
                    // only what parseObject set.
                    CldSapParser.parseObject(response, ProtBaseSpec.class, errRes);
                    if(response != null){
                        errRes.errCode = response.errorcode;
                        errRes.errMsg = response.errormsg;
                    }
                    CldLog.d(TAG, errRes.errCode + "_shareKcItem");
                    CldLog.d(TAG, errRes.errMsg + "_shareKcItem");
                    CldOlsErrManager.handleErr(ckr, errRes);
                    if (null != listener) {
                        listener.onGetResult(errRes.errCode);
                    }
                }
                
                @Override
                public void onErrorResponse(final VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != listener) {
                        listener.onGetResult(errRes.errCode);
                    }
                }
                
                @Override
                public void onGetReqKey(final String pfCCReqKey) {
                }
            });
        }
    }
    
    /**
     * 描述：获取限行信息
     */
    public void getDistLimitInfo(final int mPlate, final CldKCommonAPI.ICldKGetDistLimitListener listener) {
        // The connectivity check comes before errRes is created, since the offline path only
        // reports ERR_NET with no info object.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetLimitInfo(CldOlsErrManager.ERR_NET,null);
            }
            return;
        }
        final CldKReturn errRes = new CldKReturn();
        // mPlate is sent with the device, account and environment fields; the first and seventh
        // arguments are the constant 1.
        final CldKReturn ckr = CldSapKCommon.getDistLimitInfo(1, mPlate, CldKDeviceAPI.getDuid(), 
                CldKDecoupAPI.getInstance().getKuid(), CldKDecoupAPI.getInstance().getSession(), 
                CldOlsEnv.getInstance().getBussinessid(), 1, CldOlsEnv.getInstance().getApptype(), 
                CldOlsEnv.getInstance().getAppver(), CldOlsEnv.getInstance().getCid());
        CldHttpClient.get(ckr.url, ProtGetLimitInfo.class, new ICldResponse<ProtGetLimitInfo>(){

            @Override
            public void onResponse(ProtGetLimitInfo response) {
                // Fallback code for a response that arrives but holds no usable first record.
                int errorcode = CldOlsErrManager.ERR_PARSE;
                CldSapParser.parseObject(response, ProtGetLimitInfo.class, errRes);
                if (null != response) {
                    CldLog.d(TAG, errRes.errCode + "_getDistLimitInfo");
                    CldLog.d(TAG, errRes.errMsg + "_getDistLimitInfo");
                    CldOlsErrManager.handleErr(ckr, errRes);
                    // Only the first entry of data is converted: data of size 3 yields one
                    // CldLimitInfo, filled by protparse from data.get(0) and sent with
                    // errRes.errCode.
                    if (null != response.data && response.data.size() > 0 && response.data.get(0) != null) {
                        CldLimitInfo outInfo = new CldLimitInfo();
                        response.data.get(0).protparse(outInfo);
                        if (null != listener) {
                            listener.onGetLimitInfo(errRes.errCode, outInfo);
                        }
                    }else{
                        // When data is null, empty or starts with a null item, the listener gets
                        // ERR_PARSE and null, even if the server code meant success; errRes is
                        // rewritten only when a listener exists.
                        if (null != listener) {
                            errRes.errCode = errorcode;
                            errRes.errMsg = "解析错误";
                            listener.onGetLimitInfo(errRes.errCode, null);                      
                        }
                    }
                }else{
                    // A null response skips handleErr and reports the code that parseObject left
                    // in errRes.
                    if (null != listener) {
                        listener.onGetLimitInfo(errRes.errCode, null);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetLimitInfo(errRes.errCode, null);
                }
            }

            @Override
            public void onGetReqKey(String pfCCReqKey) {
            }
        });
    }
    
    /**
     * 描述：查询加油信息
     */
    public void getCZBGas(double lng, double lat, final CldKCommonAPI.ICldCheckCZBGasNumListener listener) {
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onRetrun(CldOlsErrManager.ERR_NET, null);
            }
            return;
        }
        // Rejected with 10100, the same code the Kpnd methods give for missing fields, only when
        // both values are negative: lng -1 with lat 30 is still sent, while lng -1 with lat -1 is
        // not.
        if(lng < 0 && lat < 0){
            if (null != listener) {
                listener.onRetrun(10100, null);
            }
            return ;
        }
        final CldKReturn errRes = new CldKReturn();
        final CldKReturn ckr = CldSapKCommon.checkCZBGas(lng, lat);
        CldHttpClient.get(ckr.url, CldCZBGasBean.class, new ICldResponse<CldCZBGasBean>(){

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    listener.onRetrun(errRes.errCode, null);
                }
            }

            @Override
            public void onResponse(CldCZBGasBean response) {
                // Unlike the other requests, no handleErr call is made: the raw bean goes to the
                // listener with errRes.errCode, even when that code signals a failure.
                CldSapParser.parseObject(response, CldCZBGasBean.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_getDistLimitInfo");
                CldLog.d(TAG, errRes.errMsg + "_getDistLimitInfo");
                if (null != listener) {
                    listener.onRetrun(errRes.errCode, response);
                }
            }

            @Override
            public void onGetReqKey(String pfCCReqKey) {
                
            }
        });

    }
    
    /**
     * Public entry point for the plain endpoint; it passes filterBySPNO false to the private
     * method.
     */
    public void checkKpndUpdate(CldKpndCheckUpParam kpndCheckParam, final CldKCommonAPI.ICldKCheckKpndUpdateListener listener){
        checkKpndUpdate(kpndCheckParam, false, listener);
    }
    
    /**
     * Same as checkKpndUpdate but with filterBySPNO true, which selects the by-province builder.
     */
    public void checkKpndUpdateByProvince(CldKpndCheckUpParam kpndCheckParam, final CldKCommonAPI.ICldKCheckKpndUpdateListener listener){
        checkKpndUpdate(kpndCheckParam, true, listener);
    }
    
    /**
     * 描述：查询新版本可用性
     */
    private void checkKpndUpdate(CldKpndCheckUpParam kpndCheckParam, boolean filterBySPNO, final CldKCommonAPI.ICldKCheckKpndUpdateListener listener) {
        // The offline result carries ERR_NET, an empty message and no update info.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetResult(CldOlsErrManager.ERR_NET, "", null);
            }
            return;
        }
        // A null param, or an empty sn or ver, skips the request and reports 10100; the other
        // fields are sent without checks.
        if (null != kpndCheckParam && !TextUtils.isEmpty(kpndCheckParam.sn) && !TextUtils.isEmpty(kpndCheckParam.ver)) {
            final CldKReturn errRes = new CldKReturn();
            // filterBySPNO only chooses between the two CldSapKCommon builders; both get the same
            // nine fields.
            final CldKReturn ckr = filterBySPNO ? CldSapKCommon.checkKpndUpdateByProvince(kpndCheckParam.sn, kpndCheckParam.ver, kpndCheckParam.ano, kpndCheckParam.safecode, kpndCheckParam.bluetooth, kpndCheckParam.wifi, kpndCheckParam.iccid, kpndCheckParam.spno, kpndCheckParam.camerano) :
                CldSapKCommon.checkKpndUpdate(kpndCheckParam.sn, kpndCheckParam.ver, kpndCheckParam.ano, kpndCheckParam.safecode, kpndCheckParam.bluetooth, kpndCheckParam.wifi, kpndCheckParam.iccid, kpndCheckParam.spno, kpndCheckParam.camerano);
            // No bean class is given, so the body arrives as a JSONObject and is read by hand
            // below.
            CldHttpClient.get(ckr.url, new ICldResponse<JSONObject>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != listener) {
                        listener.onGetResult(errRes.errCode, "", null);
                    }
                }

                @Override
                public void onResponse(JSONObject response) {
                    // errcode keeps -1 if the response is null, and resultCode's 10005 becomes the
                    // reported code whenever the data field yields no update object.
                    int errcode = -1;
                    String errmsg = "";
                    int resultCode = 10005;
                    CldKpndUpdateInfo mKpndUpdateInfo = null;
                    if (null != response) {
                        try {
                            // A missing errcode key is set to ERR_PARSE, but the assignment after
                            // the data check then replaces it with resultCode.
                            if (response.has("errcode")) {
                                errcode = response.getInt("errcode");
                            } else {
                                errcode = CldOlsErrManager.ERR_PARSE;
                            }
                            if (response.has("errmsg")) {
                                errmsg = response.getString("errmsg");
                            }
                            CldLog.d(TAG, errcode + "_checkKpndUpdate");
                            CldLog.d(TAG, errmsg + "_checkKpndUpdate");
                            // data must be a non-empty string that starts with { and that Gson
                            // accepts; only then does resultCode take the server's errcode.
                            if (response.has("data")) {
                                String jsonStr = response.getString("data");
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    if(jsonStr.startsWith("{")){
                                        try{
                                            mKpndUpdateInfo = new Gson().fromJson(jsonStr, CldKpndUpdateInfo.class);
                                            resultCode = errcode;
                                        }catch(Exception e){
                                            // 解析失败时保留默认结果码
                                        }
                                    }
                                }
                            }
                            // The server's code is reported only when an update object was parsed.
                            // Example: errcode 0, errmsg ok and data as an empty string reach the
                            // listener as 10005, ok, null, while a valid data object gives 0 with
                            // the parsed info.
                            errcode = resultCode;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != listener) {
                        listener.onGetResult(errcode, errmsg, mKpndUpdateInfo);
                    }
                }

                @Override
                public void onGetReqKey(String pfCCReqKey) {
                }
            });
        }else {
            if (null != listener) {
                listener.onGetResult(10100, "", null);
            }
        }
    }
    
    /**
     * 描述：统计新版本升级结果
     */
    public void noticeKpndUpdateResult(final CldKpndNoticeUpParam kpndNoticeParam, final ICldResultListener listener) {
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }
        // Needs a non-null param with non-empty sn, ver and message; otherwise 10100 is reported
        // and no request is sent.
        if (null != kpndNoticeParam && !TextUtils.isEmpty(kpndNoticeParam.sn) && !TextUtils.isEmpty(kpndNoticeParam.ver) && !TextUtils.isEmpty(kpndNoticeParam.message)) {
            final CldKReturn errRes = new CldKReturn();
            final CldKReturn ckr = CldSapKCommon.noticeKpndUpdateResult(kpndNoticeParam.sn, kpndNoticeParam.ver, kpndNoticeParam.ano, kpndNoticeParam.state, kpndNoticeParam.message, kpndNoticeParam.bluetooth, kpndNoticeParam.wifi, kpndNoticeParam.iccid);
            CldHttpClient.get(ckr.url, ProtBase.class, new ICldResponse<ProtBase>() {
                @Override
                public void onResponse(ProtBase response) {
                    CldSapParser.parseObject(response, ProtBase.class, errRes);
                    CldOlsErrManager.handleErr(ckr, errRes);
                    if(null != response){
                        // The code is reduced to two values: 1 becomes 0 and anything else becomes
                        // -1, so callers never see the server's own code here.
                        int errcode = errRes.errCode == 1 ? 0 : -1;
                        CldLog.d(TAG, errcode + "_noticeUpdateResult");
                        CldLog.d(TAG, errRes.errMsg + "_noticeUpdateResult");
                        if (null != listener) {
                            listener.onGetResult(errcode);
                        }
                    }else {
                        if (null != listener) {
                            // A null body reports ERR_PARSE directly rather than the code in
                            // errRes.
                            listener.onGetResult(CldOlsErrManager.ERR_PARSE);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != listener) {
                        listener.onGetResult(errRes.errCode);
                    }
                }

                @Override
                public void onGetReqKey(String pfCCReqKey) {
                }
            });
        }else {
            if (null != listener) {
                listener.onGetResult(10100);
            }
        }
    }
    
    /**
     * 描述：询新版本安全码是否有对应
     */
    public void checkKpndGenuine(final CldKpndCheckGenuineParm kpndCheckGenuineParm, final CldKCommonAPI.ICldKCheckKpndGenuineListener listener) {
        // When offline, the listener gets 10001 with isValid false.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetResult(10001, false);
            }
            return;
        }
        // sn, ver and ano must be non-empty; safecode is sent as given.
        if (null != kpndCheckGenuineParm && !TextUtils.isEmpty(kpndCheckGenuineParm.sn) && !TextUtils.isEmpty(kpndCheckGenuineParm.ver) && !TextUtils.isEmpty(kpndCheckGenuineParm.ano)) {
            final CldKReturn errRes = new CldKReturn();
            final CldKReturn ckr = CldSapKCommon.checkKpndGenuine(kpndCheckGenuineParm.sn, kpndCheckGenuineParm.ver, kpndCheckGenuineParm.ano, kpndCheckGenuineParm.safecode);
            CldHttpClient.get(ckr.url, ProtCheckKpndGenuine.class, new ICldResponse<ProtCheckKpndGenuine>(){

                @Override
                public void onResponse(ProtCheckKpndGenuine response) {
                    CldSapParser.parseObject(response, ProtCheckKpndGenuine.class, errRes);
                    CldOlsErrManager.handleErr(ckr, errRes);
                    if(null != response){
                        int errcode = -1;
                        boolean isValid = false;
                        // isValid can be true only when errCode is 1 and isvalid is 1; any other
                        // errCode gives -1 and false whatever isvalid holds. Example: errCode 1
                        // with isvalid 0 gives (0, false).
                        if(errRes.errCode == 1){
                            errcode = 0;
                            isValid = response.isvalid == 1 ? true : false;
                        } 
                        CldLog.d(TAG, errcode + "_checkGenuine");
                        CldLog.d(TAG, errRes.errMsg + "_checkGenuine");
                        if (null != listener) {
                            listener.onGetResult(errcode, isValid);
                        }
                    }else{
                        if (null != listener) {
                            // A null body reports 10004 with false.
                            listener.onGetResult(10004, false);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != listener) {
                        listener.onGetResult(errRes.errCode, false);
                    }
                }

                @Override
                public void onGetReqKey(String pfCCReqKey) {
                }
            });
        }else {
            if (null != listener) {
                listener.onGetResult(10100, false);
            }
        }
    }
    
    /**
     * 描述：获取FF的激活码
     */
    public void getFFActiveCode(String sn, String ver, final CldKCommonAPI.ICldGetFFActiveCodeListener listener) {
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetActiveCode(10001, "", "");
            }
            return;
        }
        if (!TextUtils.isEmpty(ver) && !TextUtils.isEmpty(sn)) {
            Random rom = new SecureRandom();
            // nextInt(999999) yields 0 to 999998, and %06d pads with zeros, so 42 becomes 000042;
            // this six-digit ekey goes into the request built by CldSapKCommon.
            String ekey = String.format("%06d",rom.nextInt(999999));;
            final CldKReturn errRes = new CldKReturn();
            final CldKReturn ckr = CldSapKCommon.getFFActiveCode(sn, ver, ekey);
            CldHttpClient.get(ckr.url, ProtFFActiveCode.class, new ICldResponse<ProtFFActiveCode>() {
                @Override
                public void onResponse(ProtFFActiveCode response) {
                    // No CldSapParser call is made here, so handleErr gets a fresh errRes; the
                    // code and message are read straight from the response instead.
                    CldOlsErrManager.handleErr(ckr, errRes);
                    if(null != response){
                        boolean result = false;
                        CldLog.d(TAG, response.errorcode + "_getFFActiveCode");
                        CldLog.d(TAG, response.errormsg + "_getFFActiveCode");
                        // Success needs errorcode 1, non-empty data and key, and a non-empty
                        // result from decodeKey on data followed by key; only then is the decoded
                        // code sent with the message 成功.
                        if(response.errorcode == 1){
                            if (!TextUtils.isEmpty(response.key) && !TextUtils.isEmpty(response.data)){
                                String activeCodeRes = response.data + response.key;
                                String activeCode = CldPubFuction.decodeKey(activeCodeRes);
                                if (!TextUtils.isEmpty(activeCode)) {
                                    result = true;
                                    if (null != listener) {
                                        listener.onGetActiveCode(response.errorcode, "成功", activeCode);
                                    }
                                }
                            }
                        } 
                        // Every other outcome, including errorcode 1 with a failed decode, reports
                        // the server's errorcode and errormsg with an empty code.
                        if(!result){
                            if (null != listener) {
                                listener.onGetActiveCode(response.errorcode, response.errormsg, "");
                            }
                        }
                    }else{
                        if (null != listener) {
                            // A null body reports 10004 with empty strings.
                            listener.onGetActiveCode(10004, "", "");
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != listener) {
                        listener.onGetActiveCode(errRes.errCode, "", "");
                    }
                }

                @Override
                public void onGetReqKey(String t) {
                }
            });
        } else {
            if (null != listener) {
                listener.onGetActiveCode(10100, "", "");
            }
        }

    }
    
    /**
     * Keeps a single listener and replaces any earlier one; passing null makes resetSession do
     * nothing.
     */
    public void setSessionListener(ISessionListener l){
        this.mSessionListener = l;
    }
    
    /**
     * Forwards kr to the registered session listener, or does nothing if none is set.
     */
    public void resetSession(CldKReturn kr){
        if(null != this.mSessionListener){
            this.mSessionListener.resetSession(kr);
        }
    }

    /**
     * Callback through which resetSession hands a CldKReturn to whoever registered with
     * setSessionListener.
     */
    public interface ISessionListener{
        void resetSession(CldKReturn kr);
    }
}
