/*
 * Builds the GET requests of the merchant service. getPubMap starts each map with the version, app
 * type and optional ak and sign. Each request method then adds its own parameters, and get appends
 * a script name to the merchant root from CldDalKConfig. Two private detail overloads share the
 * detail lookups: one sends an id and a numeric type to a named script, and the other sends a kind
 * string with an id to poi_detail.php for the house, cdz, supercar, beer and park kinds.
 * getRatePlan is the only method that fixes the version at 1 and can send to a caller-given URL
 * instead of the root.
 */
package com.belbetra.ols.module.bd;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 商户服务请求（GET，不签名）。center为查询中心"经度,纬度"；ak、sign为空时不发送。
 */
public class CldSapKBDevelop {

    /**
     * A new map is built on every call, so parameters never carry over between requests.
     */
    private static Map<String, Object> getPubMap(int apiver, String ak, String sign) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", apiver);
        map.put("apptype", CldOlsEnv.getInstance().getApptype());
        CldSapParser.putStringToMap(map, "ak", ak);
        CldSapParser.putStringToMap(map, "sign", sign);
        return map;
    }

    private static CldKReturn get(Map<String, Object> map, String name) {
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrBDevelop() + name, null);
    }

    /**
     * 周边团购/泛团购
     * 
     * @param cityId 城市，可为空
     * @param center 查询中心
     * @param keyword 关键字，可为空
     * @param type 1泛团购，2团购
     * @param lTime 有效期起（毫秒）
     * @param rTime 有效期止（毫秒）
     * @param radius 半径（米）
     * @param sort 0默认，1距离
     */
    public static CldKReturn getPoiGCInfor(String cityId, String center, String keyword, int type, long lTime,
            long rTime, int radius, int pageNo, int pageSize, int sort, int apiver, String ak, String sign) {
        Map<String, Object> map = getPubMap(apiver, ak, sign);
        // cityid and keyword go through putStringToMap because either may be empty, while center
        // is put directly.
        CldSapParser.putStringToMap(map, "cityid", cityId);
        map.put("center", center);
        CldSapParser.putStringToMap(map, "keyword", keyword);
        map.put("type", type);
        // Both ends of the validity window are sent as millisecond long values.
        map.put("ltime", lTime);
        map.put("rtime", rTime);
        map.put("radius", radius);
        map.put("pageno", pageNo);
        map.put("pagesize", pageSize);
        map.put("sort", sort);
        return get(map, "poi_gc_infor.php");
    }

    /** 团购详情 */
    public static CldKReturn getGCDetail(String uuid, int type, int apiver, String ak, String sign) {
        return detail(uuid, type, apiver, ak, sign, "gc_detail.php");
    }

    /**
     * 商户的团购与优惠券
     * 
     * @param cityId 城市，0为不限
     * @param type 0团购与优惠券，1团购，2优惠券
     */
    public static CldKReturn getPoiGroupCoupon(String center, int cityId, int type, int apiver, String ak,
            String sign) {
        Map<String, Object> map = getPubMap(apiver, ak, sign);
        map.put("center", center);
        // Only cityId goes through putIntToMap; the other int fields here are put directly.
        CldSapParser.putIntToMap(map, "cityid", cityId);
        map.put("type", type);
        return get(map, "poi_group_coupon.php");
    }

    /**
     * 酒店报价：id为酒店（url不为空时以其为地址）或地区码（报价来源）
     */
    public static CldKReturn getRatePlan(String id, int type, String checkInTime, String checkOutTime, int source,
            String ak, String sign, String url) {
        // The version is fixed at 1 here, while every other request takes apiver from the caller.
        Map<String, Object> map = getPubMap(1, ak, sign);
        map.put("id", id);
        map.put("type", type);
        map.put("checkin", checkInTime);
        map.put("checkout", checkOutTime);
        map.put("source", source);
        // A non-empty url replaces the whole address, script name included; the same parameter map
        // is sent either way.
        if (!TextUtils.isEmpty(url)) {
            return CldOlsNetUtils.getGetParms(map, url, null);
        }
        return get(map, "rate_plan.php");
    }

    /** 酒店（101）、餐饮（102）详情 */
    public static CldKReturn getHCDetail(String poiId, int type, int apiver, String ak, String sign) {
        return detail(poiId, type, apiver, ak, sign, "hc_detail.php");
    }

    /** 详情请求：id与类型 */
    private static CldKReturn detail(String id, int type, int apiver, String ak, String sign, String php) {
        // Shared by getGCDetail and getHCDetail, which differ only in the script name; a hotel
        // with type 101 goes to hc_detail.php.
        Map<String, Object> map = getPubMap(apiver, ak, sign);
        map.put("id", id);
        map.put("type", type);
        return get(map, php);
    }

    /** 酒店列表：near为中心范围内（1）或全城（0） */
    public static CldKReturn getHotelList(long cityId, int near, long checkInTime, long checkOutTime, int radius,
            int sort, int pageNo, int pageSize, int apiver, String ak, String sign) {
        Map<String, Object> map = getPubMap(apiver, ak, sign);
        // Check-in and check-out are long values here, while getRatePlan takes them as strings.
        map.put("cityid", cityId);
        map.put("near", near);
        map.put("checkin", checkInTime);
        map.put("checkout", checkOutTime);
        map.put("radius", radius);
        map.put("sort", sort);
        map.put("pageno", pageNo);
        map.put("pagesize", pageSize);
        return get(map, "hotel_list.php");
    }

    /**
     * Differs from the other detail method by arity, five parameters here against six there, so
     * the call sites cannot be confused.
     */
    private static CldKReturn detail(String kind, String id, int apiver, String ak, String sign) {
        Map<String, Object> map = getPubMap(apiver, ak, sign);
        map.put("kind", kind);
        map.put("id", id);
        return get(map, "poi_detail.php");
    }

    public static CldKReturn getHouseDetail(String id, int apiver, String ak, String sign) {
        return detail("house", id, apiver, ak, sign);
    }

    public static CldKReturn getCDZDetail(String id, int apiver, String ak, String sign) {
        return detail("cdz", id, apiver, ak, sign);
    }

    public static CldKReturn getSuperCarDetail(String id, int apiver, String ak, String sign) {
        return detail("supercar", id, apiver, ak, sign);
    }

    public static CldKReturn getBeerDetail(String id, int apiver, String ak, String sign) {
        return detail("beer", id, apiver, ak, sign);
    }

    /** 停车场详情 */
    public static CldKReturn getParkDetail(String geoId, int apiver) {
        // Passes null ak and sign, so this request carries only version, app type, kind and id.
        return detail("park", geoId, apiver, null, null);
    }

    /** 网络票据 */
    public static CldKReturn getNetStoken(String title, int apiver) {
        // Like the park lookup, this request and getIRunUrl pass null ak and sign.
        Map<String, Object> map = getPubMap(apiver, null, null);
        map.put("title", title);
        return get(map, "net_stoken.php");
    }

    /** 跑步活动页地址 */
    public static CldKReturn getIRunUrl(int apiver) {
        return get(getPubMap(apiver, null, null), "irun_url.php");
    }
}
