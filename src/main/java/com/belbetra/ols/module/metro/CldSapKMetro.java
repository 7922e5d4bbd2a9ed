/*
 * Builds the ksubway requests. initKeyCode asks for the key code without a key. setKeyCode stores
 * the decoded key in the static keyCode, and getFileUrl passes that key to CldOlsNetUtils, so
 * setKeyCode must run before getFileUrl or null is passed.
 */
package com.belbetra.ols.module.metro;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;

import java.util.HashMap;
import java.util.Map;

/**
 * 地铁图（ksubway）请求：密钥与文件下载地址。
 */
public class CldSapKMetro {

    private static final int APIVER = 1;

    /**
     * Null until setKeyCode runs; one value is shared by every caller in the process.
     */
    private static String keyCode;

    private static Map<String, Object> getPubMap() {
        // A new map on each call, so getFileUrl can add its fields without affecting other
        // requests.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("apptype", CldOlsEnv.getInstance().getApptype());
        map.put("prover", CldOlsEnv.getInstance().getProver());
        return map;
    }

    /** 获取密钥码 */
    public static CldKReturn initKeyCode() {
        return CldOlsNetUtils.getGetParms(getPubMap(), CldDalKConfig.getNaviSvrSubway() + "get_code.php", null);
    }

    /** 设置密钥（传入服务器下发的密钥码） */
    public static void setKeyCode(String code) {
        keyCode = CldPubFuction.decodeKey(code);
    }

    /**
     * 文件下载地址
     * 
     * @param type 1为城市列表配置（city.txt），5为城市地铁图PNG
     * @param cityId 城市ID，配置文件为-1
     */
    public static CldKReturn getFileUrl(int type, int cityId) {
        // For example, getFileUrl(1, -1) asks for city.txt, and getFileUrl(5, cityId) asks for
        // that city's PNGs.
        Map<String, Object> map = getPubMap();
        map.put("type", type);
        map.put("cityid", cityId);
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrSubway() + "get_file_url.php", keyCode);
    }
}
