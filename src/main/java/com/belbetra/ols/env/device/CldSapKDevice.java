/*
 * Builds the request parameters for a set of device-account server calls and sends each one
 * through CldOlsNetUtils to a script under the CldDalKConfig.getNaviSvrKA() base address,
 * returning the resulting CldKReturn. initKeyCode is a GET signed with a fixed test or release key
 * picked from CldOlsEnv. Device registration, device-info update and config fetch are instead
 * signed with the static key field. That field stays null until setKeyCode stores a decoded value,
 * so setKeyCode must run before those three calls.
 */
package com.belbetra.ols.env.device;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

public class CldSapKDevice {
    
    /**
     * Sent as "apiver" by the three calls that read it; initKeyCode puts a literal 1, which is the
     * same value.
     */
    private static final int APIVER = 1;
       
    /**
     * Format, charset and umsaver codes go unchanged into every request this class builds.
     */
    private static final int RSFORMAT = 1;
    private static final int RSCHARSET = 1;
    private static final int UMSAVER = 2;  
    // 接口请求密钥
    public static String key;
    
    /**
     * 获取密钥码
     */
    public static CldKReturn initKeyCode() {
        Map<String, Object> hValues = new HashMap<String, Object>();
        hValues.put("apiver", 1); // 协议版本号
        hValues.put("appid", CldOlsEnv.getInstance().getAppid()); // 应用编号
        hValues.put("rscharset", RSCHARSET); // 返回结果的编码格式
        hValues.put("rsformat", RSFORMAT); // 返回结果的类型
        hValues.put("umsaver", UMSAVER);
        // 测试版与正式版使用不同的密钥
        String key;
        // The local key shadows the static field, so this call neither reads nor changes the
        // shared key and can run before setKeyCode.
        if (CldOlsEnv.getInstance().isTestVersion()) {
            key = "YOUR_TEST_KEY";
        } else {
            key = "YOUR_RELEASE_KEY";
        }
        String url = CldDalKConfig.getNaviSvrKA() + "kaccount_get_code.php";
        // GET request signed with the build-specific local key rather than the static one.
        return CldOlsNetUtils.getGetParms(hValues, url, key);
    }

    /**
     * 新设备注册
     */
    public static CldKReturn deviceRegister(String devicecode, String devicename, int ostype, int apptype,
            String osver, String model, String macwifi, String macblue, String imei, String simno,
            String appvar, String devicesn, String naviver, String mapver, String imsi) {
        Map<String, Object> hValues = new HashMap<String, Object>();
        Integer apiver = APIVER;
        hValues.put("apiver", apiver); // 协议版本号
        hValues.put("appid", CldOlsEnv.getInstance().getAppid()); // 应用编号
        hValues.put("apptype", apptype);
        hValues.put("devicecode", devicecode);
        hValues.put("devicename", devicename);
        hValues.put("ostype", ostype);
        hValues.put("rsformat", RSFORMAT); // 返回结果的类型
        hValues.put("rscharset", RSCHARSET); // 返回结果的编码格式
        hValues.put("umsaver", UMSAVER);
        // The cid is sent only by registration and update, not by initKeyCode or getKAconfig.
        hValues.put("cid", CldOlsEnv.getInstance().getCid());

        // Optional text fields go through the parser helper rather than a direct put; note the
        // parameter appvar is sent under the name "appver".
        CldSapParser.putStringToMap(hValues, "appver", appvar);
        CldSapParser.putStringToMap(hValues, "devicesn", devicesn);
        CldSapParser.putStringToMap(hValues, "imei", imei);
        CldSapParser.putStringToMap(hValues, "model", model);
        CldSapParser.putStringToMap(hValues, "macwifi", macwifi);
        CldSapParser.putStringToMap(hValues, "macblue", macblue);
        CldSapParser.putStringToMap(hValues, "mapver", mapver);
        CldSapParser.putStringToMap(hValues, "naviver", naviver);
        CldSapParser.putStringToMap(hValues, "osver", osver);
        CldSapParser.putStringToMap(hValues, "simno", simno);
        CldSapParser.putStringToMap(hValues, "imsi", imsi);
        
        String url = CldDalKConfig.getNaviSvrKA() + "kaccount_reg_device.php";
        // POST signed with the static key, which is still null if setKeyCode has not been called.
        return CldOlsNetUtils.getPostParms(hValues, url, key);
    }

    /**
     * 更新设备信息
     */
    public static CldKReturn updateDeviceInfo(long duid, String devicename, int ostype,
                                              int apptype, String osver, String model,String macwifi,
                                              String macblue, String imei, String simno, String appvar, String devicesn, String naviver,
                                              String mapver, String imsi) {
        Map<String, Object> hValues = new HashMap<String, Object>();
        Integer apiver = APIVER;  
        hValues.put("apiver", apiver); // 协议版本号
        hValues.put("appid", CldOlsEnv.getInstance().getAppid()); // 应用编号
        hValues.put("apptype", apptype);
        // An update names the device by its numeric duid; unlike registration, no devicecode is
        // sent.
        hValues.put("duid", duid);
        hValues.put("devicename", devicename);
        hValues.put("ostype", ostype);

        hValues.put("rsformat", RSFORMAT); // 返回结果的类型
        hValues.put("rscharset", RSCHARSET); // 返回结果的编码格式
        hValues.put("umsaver", UMSAVER);
        hValues.put("cid", CldOlsEnv.getInstance().getCid());
        
        // Same optional fields and helper as registration, so both requests carry matching
        // parameter names.
        CldSapParser.putStringToMap(hValues, "appver", appvar);
        CldSapParser.putStringToMap(hValues, "devicesn", devicesn);
        CldSapParser.putStringToMap(hValues, "imei", imei);
        CldSapParser.putStringToMap(hValues, "model", model);
        CldSapParser.putStringToMap(hValues, "macwifi", macwifi);
        CldSapParser.putStringToMap(hValues, "macblue", macblue);
        CldSapParser.putStringToMap(hValues, "mapver", mapver);
        CldSapParser.putStringToMap(hValues, "naviver", naviver);
        CldSapParser.putStringToMap(hValues, "osver", osver);
        CldSapParser.putStringToMap(hValues, "simno", simno);
        CldSapParser.putStringToMap(hValues, "imsi", imsi);
        
        // Like registration, the update is a POST signed with the shared static key.
        String url = CldDalKConfig.getNaviSvrKA() + "kaccount_update_device_info.php";
        return CldOlsNetUtils.getPostParms(hValues, url, key);
    }

    /**
     * 获取KAconfig
     */
    public static CldKReturn getKAconfig() {
        Map<String, Object> hValues = new HashMap<String, Object>();
        Integer apiver = APIVER; // 协议版本号
        hValues.put("apiver", apiver); 
        hValues.put("appid", CldOlsEnv.getInstance().getAppid()); // 应用编号
        hValues.put("rscharset", RSCHARSET); // 返回结果的编码格式
        hValues.put("rsformat", RSFORMAT); // 返回结果的类型
        hValues.put("umsaver", UMSAVER);
        // Config is read with a GET that carries only the common protocol fields and is signed
        // with the shared static key.
        String url = CldDalKConfig.getNaviSvrKA() + "kaccount_get_config.php";
        return CldOlsNetUtils.getGetParms(hValues, url, key);
    }

    public static void setKeyCode(String string) {
        // Only the decoded result is kept, and it replaces any earlier key for all later calls
        // that read the static field.
        key = CldPubFuction.decodeKey(string);
    }
}
