/*
 * Builds the signed GET requests for the paid POI service. Each request starts from the shared
 * parameters in getPubMap and adds its own. CldOlsNetUtils.getGetParms then turns the map into a
 * CldKReturn whose url the caller fetches. The key request is signed with a fixed secret chosen by
 * test or release build; the other two are signed with keyCode, which setKeyCode fills from the
 * fetched key.
 */
package com.belbetra.ols.module.paypoi;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 收费poi接口请求参数
 */
public class CldSapKPayPoi {
    /**
     * Decoded key shared by every query builder; it stays null until setKeyCode first runs.
     */
    private static String keyCode;
    
    private static final int RSCHARSET = 1;
    private static final int RSFORMAT = 1;
    private static final int APIVER = 1;// 版本
    
    /**
     * A new map per call, so one request's parameters never leak into another.
     */
    private static Map<String, Object> getPubMap(){
        Map<String, Object> map = new HashMap<String, Object>();
        
        map.put("apiver", APIVER);
        map.put("rscharset", RSCHARSET);
        map.put("rsformat", RSFORMAT);

        map.put("apptype",CldOlsEnv.getInstance().getApptype());
        map.put("prover",CldOlsEnv.getInstance().getProver());

        return map;
    }
    
    public static CldKReturn initKeyCode(){
        Map<String, Object> map = getPubMap();
        String sec = "";
        if(CldOlsEnv.getInstance().isTestVersion()){
            sec = "TEST_SECRET_PLACEHOLDER";
        }else{
            sec = "RELEASE_SECRET_PLACEHOLDER";//正式版
        }
        return CldOlsNetUtils.getGetParms(map, 
                CldDalKConfig.getNaviSvrKPayPoi() + "get_code.php", sec);
    }
    
    public static CldKReturn getViewPayPoi(long minx,long miny,long maxx, long maxy,int menu_id){
        Map<String, Object> map = getPubMap();
        
        map.put("minx", minx);
        map.put("miny", miny);
        map.put("maxx", maxx);
        map.put("maxy", maxy);
        map.put("num", menu_id);
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrKPayPoi() + "get_round_poi.php",keyCode);
    }
    
    public static CldKReturn getPayPoiDetail(String uid){
        Map<String, Object> map = getPubMap();
        map.put("uid", uid);
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrKPayPoi() + "get_poi_info_by_uid.php",keyCode);
    }
    
    public static void setKeyCode(String keyCode2) {
        keyCode = CldPubFuction.decodeKey(keyCode2);
    }
}
