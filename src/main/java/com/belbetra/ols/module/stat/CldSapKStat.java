/*
 * Builds requests for the statistics service: a signed GET that asks for the key and POST requests
 * that upload records. Every builder fills the same common fields (apiver, apptype, duid, kuid,
 * timestamp, ak) into a map. initKeyCode signs with a fixed key chosen by the test-version flag.
 * The upload builders format the common fields into a source string and sign with the static
 * keyCode, which stays null until setKeyCode runs at the end of CldBllKStat.initKey.
 */
package com.belbetra.ols.module.stat;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.stat.bean.CldDownloadFailedInfo;
import com.belbetra.ols.module.stat.bean.CldHYUpData;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldSapKStat {
    /**
     * Sent as apiver in every request.
     */
    private static final int APIVER = 1;
    /**
     * Decoded form of the fetched key, shared by both upload builders; null until setKeyCode is
     * called.
     */
    private static String keyCode = null;

    public static CldKReturn initKeyCode() {
        Map<String, Object> mapReq = new HashMap<String, Object>();
        mapReq.put("apiver", CldSapKStat.APIVER);
        mapReq.put("apptype", CldOlsEnv.getInstance().getApptype());
        mapReq.put("duid", CldKDeviceAPI.getDuid());
        CldSapParser.putLongToMap(mapReq, "kuid", CldKDecoupAPI.getInstance().getKuid());

        mapReq.put("timestamp", CldKDeviceAPI.getSvrTime());
        CldSapParser.putStringToMap(mapReq, "ak", CldOlsEnv.getInstance().getKey());
        // The key request cannot be signed with keyCode, since that key is what it fetches, so it
        // uses a fixed signing key; test builds get a separate one.
        String key = "YOUR_STAT_SIGN_KEY";
        if (CldOlsEnv.getInstance().isTestVersion()) {
            key = "YOUR_TEST_STAT_SIGN_KEY";
        }
        CldKReturn errRes = CldOlsNetUtils.getGetParms(mapReq, CldDalKConfig.getNaviSvrStat() + "get_code.php", key);
        return errRes;
    }

    public static CldKReturn uploadHYData(CldHYUpData data) {
        Map<String, Object> mapReq = new HashMap<String, Object>();
        mapReq.put("apiver", CldSapKStat.APIVER);
        mapReq.put("apptype", CldOlsEnv.getInstance().getApptype());
        mapReq.put("duid", CldKDeviceAPI.getDuid());
        CldSapParser.putLongToMap(mapReq, "kuid", CldKDecoupAPI.getInstance().getKuid());

        mapReq.put("timestamp", CldKDeviceAPI.getSvrTime());
        CldSapParser.putStringToMap(mapReq, "ak", CldOlsEnv.getInstance().getKey());
        // The source string is formatted before data is added, so the uploaded record is not part
        // of the source passed to getPostParms.
        String source = CldSapParser.formatSource(mapReq);
        // The single record is sent wrapped in a one-element list under data.
        List list = new ArrayList<CldHYUpData>();
        list.add(data);
        mapReq.put("data", list);
        // keyCode is still null here if the key has not been fetched yet.
        CldKReturn errRes = CldOlsNetUtils.getPostParms(mapReq, source, CldDalKConfig.getNaviSvrStat() + "kstat_up.php", keyCode);

        return errRes;
    }

    public static CldKReturn upDownloadFailed(CldDownloadFailedInfo data) {
        Map<String, Object> mapReq = new HashMap<String, Object>();
        mapReq.put("apiver", CldSapKStat.APIVER);
        mapReq.put("apptype", CldOlsEnv.getInstance().getApptype());
        mapReq.put("duid", CldKDeviceAPI.getDuid());
        CldSapParser.putLongToMap(mapReq, "kuid", CldKDecoupAPI.getInstance().getKuid());

        mapReq.put("timestamp", CldKDeviceAPI.getSvrTime());
        CldSapParser.putStringToMap(mapReq, "ak", CldOlsEnv.getInstance().getKey());
        String source = CldSapParser.formatSource(mapReq);
        List list = new ArrayList<CldDownloadFailedInfo>();
        list.add(data);
        mapReq.put("data", list);
        CldKReturn errRes = CldOlsNetUtils.getPostParms(mapReq, source, CldDalKConfig.getNaviSvrStat() + "kstat_up.php", keyCode);

        return errRes;
    }

    /**
     * 设置统计的密钥信息
     * 
     * @param keyCode
     */
    public static void setKeyCode(String keyCode) {
        // Holds the decoded value, not the raw string that CldDalKStat persists; each initKey run
        // decodes again from that raw string.
        CldSapKStat.keyCode = CldPubFuction.decodeKey(keyCode);
    }

}
