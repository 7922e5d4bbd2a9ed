/*
 * A static facade over the CldBllKWeather singleton, together with the callback interfaces it
 * reports through. Each listener receives a result code, which is 0 on success, and a payload that
 * is null on failure.
 */
package com.belbetra.ols.module.weather;

import com.belbetra.ols.module.weather.parse.ProtWeatherCapacity;
import com.belbetra.ols.module.weather.parse.ProtWeatherForecast;
import com.belbetra.ols.module.weather.parse.ProtWeatherObserve;

public class CldKWeatherAPI {

	public CldKWeatherAPI() {

	}

	public static void observeWeather(int cityId, ICldWeatherListener listener) {
		CldBllKWeather.getInstance().observeWeather(cityId, listener);
	}

	public static void getWeatherCapacity(int type,
			ICldWeatherCapacityDeatailrListener listener) {
		CldBllKWeather.getInstance().getWeatherCapacity(type, listener);
	}

	/**
	 * rsCode is ERR_NET, 10005, a parsed error code, or 0 when an observation is delivered.
	 */
	public interface ICldWeatherListener {
		void onGetResult(int rsCode, ProtWeatherObserve.ProtWeatherDeatail deatail);
	}

	public interface ICldWeatherCapacityDeatailrListener {
		void onGetResult(int rsCode, ProtWeatherCapacity.ProtWeatherCapacityDeatail deatail);
	}

	public interface ICldWeatherForecastListener {
		void onGetResult(int rsCode, ProtWeatherForecast deatail);
	}
}
