/*
 * Builds the two GET requests of the authentication service. Each request starts from a fresh map
 * holding the API version, app type, device id and app key, adds its own parameters, and is sent
 * to a script under the authcheck root taken from CldDalKConfig. The third argument to the network
 * call is always null here.
 */
package com.belbetra.ols.module.authcheck;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 鉴权服务请求，均为GET，不签名（以ak标识应用）。
 */
public class CldSapKAuthcheck {

    private static final int APIVER = 1;

    private static Map<String, Object> getPubMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("apptype", CldOlsEnv.getInstance().getApptype());
        // The device id is read from CldKDeviceAPI at call time, so each request carries whatever
        // value is current then.
        map.put("duid", CldKDeviceAPI.getDuid());
        CldSapParser.putStringToMap(map, "ak", CldOlsEnv.getInstance().getKey());
        return map;
    }

    /** 鉴权检测：包名签名sPM与环境信息sEV */
    public static CldKReturn authCheck(String sPM, String sEV) {
        Map<String, Object> map = getPubMap();
        // pm and ev are added through putStringToMap like the key, while the numeric fields are
        // put directly.
        CldSapParser.putStringToMap(map, "pm", sPM);
        CldSapParser.putStringToMap(map, "ev", sEV);
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrAuthcheck() + "auth_check.php", null);
    }

    /** 开放域名ak类型检测 */
    public static CldKReturn checkAkeyType() {
        Map<String, Object> map = getPubMap();
        // Sends only the common parameters, with no extra fields.
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrAuthcheck() + "check_akey_type.php", null);
    }
}
