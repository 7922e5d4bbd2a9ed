/*
 * Builds GET requests for the K-friend server. Each request method fills a map with common session
 * and device fields via addCommonParam, adds an action name and its own fields, and signs it
 * through CldOlsNetUtils. initKeyCode is signed with a built-in key chosen by build type. Every
 * other request uses keyCode, which stays null until setKeyCode stores a decoded key, so
 * setKeyCode must run before those requests are built. getToolUrl also derives H5 page addresses
 * from the same server base.
 */
package com.belbetra.ols.module.kfriend;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldSapKFriendNavi {

    private static final int APIVER = 1;
    /**
     * Sent as "encrypt" on every request except initKeyCode, which puts 1 in directly.
     */
    private static int encrypt = 1;
    /**
     * Decoded signing key shared by all requests except initKeyCode. It is null until setKeyCode
     * is called.
     */
    private static String keyCode;

    /**
     * The key request is signed with a built-in key picked by isTestVersion. It is the only
     * request here built with getGetParms rather than getGetParmsNoEncode.
     */
    public static CldKReturn initKeyCode() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);

        paramMap.put("action", "kfriend_get_key");
        paramMap.put("encrypt", 1);
        String key;
        if(CldOlsEnv.getInstance().isTestVersion())
            key = "YOUR_TEST_KEY";
        else
            key = "YOUR_RELEASE_KEY";

        return CldOlsNetUtils.getGetParms(paramMap, getSvr(), key);
    }

    public static CldKReturn updateKFriend(List<String> taskList){
        Map<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);

        // Task codes are joined with commas, so ["a","b","c"] gives "a,b,c". A null or empty list
        // leaves taskcodelist out of the request entirely.
        if(taskList != null && taskList.size() > 0){
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0;i < taskList.size();i++){
                if(i == (taskList.size() - 1)){
                    stringBuffer.append(taskList.get(i));
                }else{
                    stringBuffer.append(taskList.get(i) + ",");
                }
            }
            paramMap.put("taskcodelist", stringBuffer.toString());
        }

        paramMap.put("action", "kfriend_batchtask");
        paramMap.put("encrypt", encrypt);
        return CldOlsNetUtils.getGetParmsNoEncode(paramMap, getSvr(), getKeyCode());
    }

    public static CldKReturn kFriendLogin(){
        Map<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);

        paramMap.put("action", "kfriend_login");
        paramMap.put("encrypt", encrypt);
        return CldOlsNetUtils.getGetParmsNoEncode(paramMap, getSvr(), getKeyCode());
    }

    public static CldKReturn updateNaviTask(final long travelDistance){
        Map<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);
        paramMap.put("action", "kfriend_navi");
        paramMap.put("encrypt", encrypt);
        // travelDistance is sent under the key "travaldistance" exactly as written here.
        paramMap.put("travaldistance", travelDistance);
        return CldOlsNetUtils.getGetParmsNoEncode(paramMap, getSvr(), getKeyCode());
    }

    public static CldKReturn getInfo() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);
        paramMap.put("action", "kfriend_info_query");
        paramMap.put("encrypt", encrypt);
        return CldOlsNetUtils.getGetParmsNoEncode(paramMap, getSvr(), getKeyCode());
    }

    /**
     * The other user is identified by both a kuid and a login name, which are sent alongside the
     * caller's own common fields.
     */
    public static CldKReturn getOtherKFriendInfo(int otherKUid, String otherLoginName) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);
        CldSapParser.putStringToMap(paramMap, "action", "kfriend_other_info_query");
        CldSapParser.putIntToMap(paramMap, "encrypt", encrypt);
        CldSapParser.putIntToMap(paramMap, "other_kuid", otherKUid);
        CldSapParser.putStringToMap(paramMap, "other_loginname", otherLoginName);
        return CldOlsNetUtils.getGetParmsNoEncode(paramMap, getSvr(), getKeyCode());
    }

    /**
     * Used only by getToolUrl, which keeps just the URL of this signed kfshop request.
     */
    private static CldKReturn getKMarket(){
        Map<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);

        paramMap.put("action", "kfshop");
        paramMap.put("encrypt", encrypt);
        return CldOlsNetUtils.getGetParmsNoEncode(paramMap, getSvr(), getKeyCode());
    }

    public static CldKReturn updateKGoCity(final int x, final int y, final String cityId, final String city) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);

        paramMap.put("action", "kfriend_city_upload");
        paramMap.put("encrypt", encrypt);
        paramMap.put("x", x);
        paramMap.put("y", y);
        paramMap.put("cityid", cityId);
        paramMap.put("city", city);
        return CldOlsNetUtils.getGetParmsNoEncode(paramMap, getSvr(), getKeyCode());
    }
    
    /**
     * The counters are sent under lowercase keys; for example maxRate goes out as "maxrate" and
     * dseceleration as "deceleration".
     */
    public static CldKReturn driveActUpload(int startDate, int endDate,
            int mileage, int maxRate, int accelerate, int dseceleration, int speeding){
        
        Map<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);
        
        paramMap.put("action", "kfriend_drive_act_upload");
        paramMap.put("encrypt", encrypt);
        paramMap.put("startdate", startDate);
        paramMap.put("enddate", endDate);
        paramMap.put("mileage", mileage);
        paramMap.put("maxrate", maxRate);
        paramMap.put("accelerate", accelerate);
        paramMap.put("deceleration", dseceleration);
        paramMap.put("speeding", speeding);
        
        return CldOlsNetUtils.getGetParmsNoEncode(paramMap, getSvr(), getKeyCode());
    }
    
    public static CldKReturn driveActQuery(int type){
        
        Map<String, Object> paramMap = new HashMap<String, Object>();
        addCommonParam(paramMap);
        
        paramMap.put("action", "kfriend_drive_act_query");
        paramMap.put("encrypt", encrypt);
        paramMap.put("datatype", type);
        
        return CldOlsNetUtils.getGetParmsNoEncode(paramMap, getSvr(), getKeyCode());
    }

    /**
     * kuid is added only when it is positive, so a kuid of 0 or less is left out, while duid and
     * session are still sent.
     */
    private static void addCommonParam(Map<String, Object> paramMap) {
        paramMap.put("model", "api");
        paramMap.put("apptype", CldOlsEnv.getInstance().getApptype());
        if (CldKDecoupAPI.getInstance().getKuid() > 0) {
            paramMap.put("kuid", CldKDecoupAPI.getInstance().getKuid());
        }
        paramMap.put("prover", CldOlsEnv.getInstance().getProver());
        paramMap.put("duid", CldKDeviceAPI.getDuid());
        paramMap.put("apiver", APIVER);
        paramMap.put("session", CldKDecoupAPI.getInstance().getSession());

        paramMap.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
    }

    /**
     * Fixed pages are the server base plus an h5 path, for example base + "h5/req.html" for
     * CarUpdate. KMarket instead yields the signed kfshop URL, which depends on keyCode being set.
     */
    public static String getToolUrl(CldKFriendAPI.KToolType type) {
        String url = "";
        switch (type) {
            case IntegralRule:
                url = getSvr() + "h5/integralrule.html";
                break;
            case KGrowthRule:
                url = getSvr() + "h5/growthrule.html";
                break;
            case KGrowthBible:
                url = getSvr() + "h5/growthbible.html";
                break;
            case CarUpdate:
                url = getSvr() + "h5/req.html";
                break;
            case KMarket:
                url = getKMarket().url;
                break;
        }
        return url;
    }

    private static String getSvr(){
        return CldDalKConfig.getNaviSvrKFriend();
    }

	/**
	 * Stores the decoded key. Requests built after this call are signed with it, and requests
	 * built earlier keep the value they were signed with.
	 */
	public static void setKeyCode(String encode) {
		keyCode = CldPubFuction.decodeKey(encode);
	}
	
	/**
	 * Returns null until setKeyCode has run.
	 */
	private static String getKeyCode() {
		return keyCode;
	}
}
