/*
 * Parses the capacity reply: a count and, for each data type, how many regions are covered and how
 * many forecast days are offered.
 */
package com.belbetra.ols.module.weather.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 天气服务能力回包（errcode为1表示成功）。
 */
public class ProtWeatherCapacity extends ProtBase {

    public int resultsize;

    public List<ProtWeatherCapacityDeatail> resultlist;

    /** 某类天气数据的服务能力 */
    public static class ProtWeatherCapacityDeatail {
        // 数据类型：1实况，2预报
        public int type;
        // 有该类数据的区域数
        public int regioncount;
        // 预报最多天数
        public int maxdays;
    }
}
