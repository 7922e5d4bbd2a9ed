/*
 * Builds signed GET requests for three weather services: current conditions, service capacity and
 * forecast. Each call starts from a fresh map of four fixed version and format parameters, adds
 * its own parameters, and passes the map to CldOlsNetUtils.getGetParms with the key set by
 * initKey. initKey must run first: until it does, keyCode is null and the URLs carry no sign
 * parameter.
 */
package com.belbetra.ols.module.weather;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气服务请求：实况、服务能力、预报，均为GET，以内置密钥签名。
 */
public class CldSapKWeather {

    private static final int APIVER = 1;
    private static final int RSFORMAT = 1;
    private static final int RSCHARSET = 1;
    private static final int UMSAVER = 2;

    private static String keyCode;

    /** 内置密钥（测试版与正式版不同） */
    public static void initKey() {
        if (CldOlsEnv.getInstance().isTestVersion()) {
            keyCode = "YOUR_TEST_WEATHER_KEY";
        } else {
            keyCode = "YOUR_WEATHER_KEY";
        }
    }

    /**
     * A new map per call keeps one request's parameters out of the next request.
     */
    private static Map<String, Object> getPubMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("rscharset", RSCHARSET);
        map.put("rsformat", RSFORMAT);
        map.put("umsaver", UMSAVER);
        return map;
    }

    /** 天气实况 */
    public static CldKReturn observeWeather(int cityId) {
        Map<String, Object> map = getPubMap();
        map.put("regioncode", cityId);
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrWeather() + "weather_observe.php", keyCode);
    }

    /** 天气服务能力（type：1实况，2预报） */
    public static CldKReturn getWeatherCapacity(int type) {
        Map<String, Object> map = getPubMap();
        map.put("type", type);
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrWeather() + "weather_capacity.php", keyCode);
    }

    /** 未来days天的预报 */
    public static CldKReturn getWeatherForecast(String cityId, int days) {
        // The URL lists parameters sorted by name: days 3 gives
        // apiver=1&days=3&regioncode=…&rscharset=1&rsformat=1&umsaver=2, followed by the sign.
        Map<String, Object> map = getPubMap();
        map.put("regioncode", cityId);
        map.put("days", days);
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrWeather() + "weather_forecast.php", keyCode);
    }
}
