/*
 * Builds signed POST requests for the truck-info account endpoints. Each method fills a parameter
 * map with fixed protocol fields and the caller's identity, then appends the endpoint script to
 * the configured account server. The map is handed to CldOlsNetUtils.getPostParms with the device
 * key, and the resulting CldKReturn is what CldHyAPI posts.
 */
package com.belbetra.ols.module.hy;

import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldSapKDevice;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

public class CldDalHy {

    private static CldDalHy instance = null;

    /**
     * Protocol constants sent unchanged with every request built by this class.
     */
    private static final int UMSAVER = 2;
    private static final int APIVER = 1;
    private static final int RSCHARSET = 1;
    private static final int RSFORMAT = 1;

    /**
     * Creates the single instance on first use, taking the class lock only while it is still null.
     */
    public static CldDalHy getInstance() {
        if (instance == null) {
            synchronized (CldDalHy.class) {
                if(instance == null){
                    instance = new CldDalHy();
                }
            }
        }
        return instance;
    }

    private CldDalHy() {
    }

    public CldKReturn getAddTruckInfo(CldTruckParam info, int appid, long duid, long userid, int bussinessid){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("rscharset", RSCHARSET);
        map.put("rsformat", RSFORMAT);
        map.put("umsaver", UMSAVER);

        map.put("appid", appid);
        map.put("bussinessid", bussinessid);
        map.put("duid", duid);
        map.put("kuid", userid);
        // With a null info only the protocol and identity fields are sent, with no truck fields.
        if(info != null){
            map.put("plate_num", info.vehno);
            map.put("plate_type", info.vehlctype);
            map.put("truck_type", info.vehtype);
            // Weight, length, width and height are turned into strings by "" concatenation. Plate,
            // types and axle count are put in as their own values.
            map.put("weight", "" + info.weight);
            map.put("length", "" + info.length);
            map.put("width", "" + info.width);
            map.put("high", "" + info.height);
            map.put("axles_num", info.axles);
        }
        // The endpoint address is the configured account server base plus the script name, and the
        // map is signed with CldSapKDevice.key.
        return CldOlsNetUtils.getPostParms(map, CldDalKConfig.getNaviSvrKA() + "kaccount_add_truck_info.php",
                CldSapKDevice.key);
    }

    /**
     * history is forwarded unchanged as the "history" field; CldHyAPI fills it from its isHistory
     * argument.
     */
    public CldKReturn getTruckInfos(int appid, long duid, long userid, int bussinessid, int history){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("rscharset", RSCHARSET);
        map.put("rsformat", RSFORMAT);
        map.put("umsaver", UMSAVER);

        map.put("appid", appid);
        map.put("bussinessid", bussinessid);
        map.put("duid", duid);
        map.put("kuid", userid);
        map.put("history", history);
        return CldOlsNetUtils.getPostParms(map, CldDalKConfig.getNaviSvrKA() + "kaccount_get_truck_info.php",
                CldSapKDevice.key);
    }

}
