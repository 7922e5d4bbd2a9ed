/*
 * Builds the request URL for a route plan without sending it. getMetroRoutePlan packs the start,
 * one destination, the plan mode and the avoid-busy flag into a one-item data list. It then adds
 * user, session, business, device and app identifiers, serializes everything to JSON and
 * URL-encodes the result as a single params value. addParam appends an scode checksum to a built
 * URL.
 */
package com.belbetra.ols.module.route;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldSapKRoutePlan {
    /** 版本号 **/
    private static int VERSION = 1;

    public static CldKReturn getMetroRoutePlan(final OlsRoutePlanParam param) {
        Map<String,Object> finalMap = new HashMap<String, Object>();
        Map<String,Object> paraMap =  new HashMap<String, Object>();
        // Destinations go in as a list even though only one is added, so the de field is a JSON
        // array.
        paraMap.put("ds", param.mStarted.valueOfDot());
        List<String> desList  = new ArrayList<String>();
        desList.add(param.mDes.valueOfDot());
        paraMap.put("de", desList);
        paraMap.put("p", param.mPlanMode);
        paraMap.put("atj", param.isAvoidBusy ? 1 : 0);
        int tlnt = param.tlnt;
        List<Map<String,Object>> paraList=new ArrayList<Map<String, Object>>();
        paraList.add(paraMap);
        finalMap.put("data", paraList);
        CldSapParser.putLongToMap(finalMap, "userid",  CldKDecoupAPI.getInstance().getKuid());
        CldSapParser.putStringToMap(finalMap, "session",  CldKDecoupAPI.getInstance().getSession());
        CldSapParser.putIntToMap(finalMap, "bussinessid",  CldOlsEnv.getInstance().getBussinessid());
        finalMap.put("duid",  CldKDeviceAPI.getDuid());
        finalMap.put("apptype", CldOlsEnv.getInstance().getApptype());
        finalMap.put("version", VERSION);
        finalMap.put("prover", CldOlsEnv.getInstance().getProver());
        String params = CldSapParser.mapToJson(finalMap);
        String url = CldDalKConfig.getNaviSvrON() + "eta_rp.ums";
        url += "?params=" + CldPubFuction.getUrlEncodeString(params);
        CldKReturn ckr = new CldKReturn();
        ckr.url = url;
        CldLog.i("ols", ckr.url);
        return ckr;
    }
    
    /** 在url后追加以服务器时间计算的校验码scode */
    private static void addParam(CldKReturn ckr) {
        // An empty or null URL is left unchanged, so no checksum is computed over nothing.
        if (TextUtils.isEmpty(ckr.url)) {
            return;
        }
        // The checksum is the MD5 of the full URL joined with the server time, so it must be
        // computed after every other query parameter is in place.
        String scodeParam = ckr.url + CldKDeviceAPI.getSvrTime();
        ckr.url = ckr.url + "&scode=" + MD5Util.MD5(scodeParam);
        CldLog.i("ols", ckr.url);
    }
}
