/*
 * Parses the current-weather reply: a result count and one record per region. Every reading,
 * including temperature and wind, is kept as text, so callers must convert numbers themselves.
 */
package com.belbetra.ols.module.weather.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 天气实况回包（errcode为1表示成功）。
 */
public class ProtWeatherObserve extends ProtBase {

    public int resultsize;

    public List<ProtWeatherDeatail> resultlist;

    /** 天气实况 */
    public static class ProtWeatherDeatail {
        // 区域编码
        public String regioncode;
        // 省市名
        public String regionname;
        // 发布时间
        public String publish_time;
        // 天气现象
        public String weather_phenomena;
        // 天气编码
        public String weather_code;
        // 气温
        public String temperature;
        // 风向
        public String wind_direction;
        // 风力
        public String wind_force;
    }
}
