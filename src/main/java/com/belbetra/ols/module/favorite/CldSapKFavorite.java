/*
 * Builds GET request parameters for fetching the user's favorites and destinations list from the
 * navigation open-platform server. Both public methods start from getPubMap's shared fields, add
 * the kuid, session and access key read from singletons, and pass the map with the same
 * kcloud/kcgetlistj endpoint to CldOlsNetUtils.getGetParms, returning its CldKReturn.
 */
package com.belbetra.ols.module.favorite;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏、目的地夹接口
 * 
 */
public class CldSapKFavorite {

    private static final int APIVER    = 1;
    private static final int RSCHARSET = 1;
    private static final int RSFORMAT  = 1;
    private static final int UMSAVER   = 2;

    /**
     * Makes a new map on every call, so the request fields each caller adds never carry over into
     * another request.
     */
    private static Map<String, Object> getPubMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("appid", CldOlsEnv.getInstance().getAppid());
        map.put("rscharset", RSCHARSET);
        map.put("rsformat", RSFORMAT);
        map.put("umsaver", UMSAVER);
        return map;
    }

    /**
     * 获取收藏夹列表
     * 
     * @param pagesize
     *            单次获取的一页中个数
     * @param pageNum
     *            页数
     * @param datatype
     *            数据类型
     * @param duid
     *            数据唯一标识
     * @param module
     *            业务ID
     */
    public static CldKReturn getFavorites(int pagesize, int pageNum, int datatype,
            long duid, int module) {
        Map<String, Object> map = getPubMap();
        map.put("version", 1);
        map.put("bussinessid", module);
        map.put("datatype", datatype);
        map.put("duid", duid);
        // Kuid and session are read when the request is built, so a request built before login
        // carries whatever values the singleton holds at that moment.
        map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
        map.put("ak", CldOlsEnv.getInstance().getKey());
        map.put("pagesize", pagesize);
        // The pageNum argument is sent under the key "page", next to pagesize for the page length.
        map.put("page", pageNum);
        map.put("session", CldKDecoupAPI.getInstance().getSession());
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform()
                + "kcloud/kcgetlistj");
    }

    /**
     * 获取目的地夹
     * 
     * @param datasize
     *            获取的个数
     * @param duid
     *            数据唯一标识
     * @param module
     *            业务ID
     * @param sourcetype
     *            来源类型，为空时不传
     */
    public static CldKReturn getDestinations(int datasize, long duid, int module, String sourcetype) {
        Map<String, Object> map = getPubMap();
        map.put("version", 1);
        map.put("bussinessid", module);
        // The fixed datatype 3 is what sets this request apart from getFavorites on the same
        // endpoint, and it sends datasize instead of page and pagesize.
        map.put("datatype", 3);
        map.put("duid", duid);
        map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
        map.put("ak", CldOlsEnv.getInstance().getKey());
        map.put("datasize", datasize);
        map.put("session", CldKDecoupAPI.getInstance().getSession());
        // TextUtils.isEmpty is true for both null and "", so either value leaves the sourcetype
        // key out of the request.
        if (!TextUtils.isEmpty(sourcetype)) {
            map.put("sourcetype", sourcetype);
        }
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform()
                + "kcloud/kcgetlistj");
    }
}
