/*
 * Holds a parsed weather forecast reply: a size field plus a collection of up to seven forecast
 * arrays, one per field, each holding daily records. Every record stores its region, publish time,
 * date, day and night weather, temperatures, wind and weather codes as strings, so any numeric use
 * needs parsing by the caller.
 */
package com.belbetra.ols.module.weather.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 返回消息
 */
public class ProtWeatherForecast extends ProtBase {
	
	public int						resultsize;
	/**
	 * The seven arrays are separate named fields, not one indexed array, so code that walks the
	 * days must name each field in turn.
	 */
	public ProtWeatherForecastCollect resultlist;// 结果集
	 
	
	/** 未来一周的天气 */
	public static class ProtWeatherForecastCollect {
		// 预报1
		public ProtWeatherForecastItem[] forcast_1;
		// 预报2
		public ProtWeatherForecastItem[] forcast_2;
		// 预报3
		public ProtWeatherForecastItem[] forcast_3;
		// 预报4
		public ProtWeatherForecastItem[] forcast_4;
		// 预报5
		public ProtWeatherForecastItem[] forcast_5;
		// 预报6
		public ProtWeatherForecastItem[] forcast_6;
		// 预报7
		public ProtWeatherForecastItem[] forcast_7;
	}

	/** 天气预报-每日天气预报信息 */
	public static class ProtWeatherForecastItem {
		// 区域编码
		public String regioncode;
		// 省市名
		public String regionname;
		// 发布时间
		public String publish_time;
		// 预报具体日期
		public String forcast_date;
		// 白天天气现象
		public String day_weather_phenomena;
		// 夜间天气现象
		public String night_weather_phenomena;
		// 白天气温
		public String day_temperature;
		// 夜间气温
		public String night_temperature;
		// 风向
		public String day_wind_direction;
		// 风力
		public String day_wind_force;
		// 白天天气编码
		public String day_weather_code;
		// 夜间天气编码
		public String night_weather_code;
	}
}
