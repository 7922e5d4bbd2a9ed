/*
 * Fetches current weather, weather capacity and multi-day forecasts over HTTP GET and passes the
 * results to listeners. Each method checks connectivity, asks CldSapKWeather for the URL, and
 * handles the reply in an anonymous callback that parses error state into a per-request
 * CldKReturn. Success is read from the response's own errcode field, where 1 means success, and
 * the listener then receives a literal 0 rather than the parsed code. The singleton's constructor
 * runs CldSapKWeather.initKey before any request is built.
 */
package com.belbetra.ols.module.weather;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.module.weather.parse.ProtWeatherCapacity;
import com.belbetra.ols.module.weather.parse.ProtWeatherForecast;
import com.belbetra.ols.module.weather.parse.ProtWeatherObserve;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

public class CldBllKWeather {

	private static CldBllKWeather instance;

	private CldBllKWeather() {
		CldSapKWeather.initKey();
	}

	public static CldBllKWeather getInstance() {
		if (instance == null) {
			synchronized (CldBllKWeather.class) {
				if (instance == null) {
					instance = new CldBllKWeather();
				}
			}
		}
		return instance;
	}

	/**
	 * Without a network, the listener gets ERR_NET and null at once. Otherwise each path through
	 * onResponse or onErrorResponse calls the listener once, if it is non-null.
	 */
	public void observeWeather(int cityId,
			final CldKWeatherAPI.ICldWeatherListener listener) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				// network not connected
				listener.onGetResult(CldOlsErrManager.ERR_NET, null);
			}
			return;
		}
		// A fresh CldKReturn for each call keeps concurrent requests from sharing error state.
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldSapKWeather.observeWeather(cityId);
		CldHttpClient.get(request.url, ProtWeatherObserve.class,
				new CldResponse.ICldResponse<ProtWeatherObserve>() {

					@Override
					public void onResponse(ProtWeatherObserve response) {
						CldSapParser.parseObject(response,
								ProtWeatherObserve.class, errRes);
						// A null response skips handleErr and goes straight to the listener with
						// whatever code the parser left in errRes.
						if (response != null) {
							CldLog.d("ols", errRes.errCode + "_weatherobserve");
							CldLog.d("ols", errRes.errMsg + "_weatherobserve");
							CldOlsErrManager.handleErr(request, errRes);
							// Only errcode 1 counts as success. Any other value forwards
							// errRes.errCode with null.
							if (response.errcode == 1) {
								// Only a single-entry result is delivered: with resultsize 1,
								// resultlist.get(0) is taken as the observation. A count of zero
								// or of two or more yields code 10005 and null.
								if (response.resultsize == 1) {
									ProtWeatherObserve.ProtWeatherDeatail deatail = response.resultlist
											.get(0);
									if (listener != null) {
										listener.onGetResult(
												0,
												deatail);
									}
								} else {
									if (listener != null) {
										// unexpected result count
										listener.onGetResult(
												10005,
												null);
									}
								}
							} else {
								if (listener != null) {
									listener.onGetResult(errRes.errCode, null);
								}
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {

					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
					}
				});
	}

	/**
	 * Same flow as observeWeather for the capacity query chosen by type, and it likewise delivers
	 * only a single ProtWeatherCapacityDeatail entry.
	 */
	public void getWeatherCapacity(int type,
			final CldKWeatherAPI.ICldWeatherCapacityDeatailrListener listener) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				// network not connected
				listener.onGetResult(CldOlsErrManager.ERR_NET, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldSapKWeather.getWeatherCapacity(type);
		CldHttpClient.get(request.url, ProtWeatherCapacity.class,
				new CldResponse.ICldResponse<ProtWeatherCapacity>() {

					@Override
					public void onResponse(ProtWeatherCapacity response) {
						CldSapParser.parseObject(response,
								ProtWeatherCapacity.class, errRes);
						if (response != null) {
							CldLog.d("ols", errRes.errCode + "_weatherobserve");
							CldLog.d("ols", errRes.errMsg + "_weatherobserve");
							CldOlsErrManager.handleErr(request, errRes);
							if (response.errcode == 1) {
								if (response.resultsize == 1) {
									ProtWeatherCapacity.ProtWeatherCapacityDeatail deatail = response.resultlist
											.get(0);
									if (listener != null) {
										listener.onGetResult(
												0,
												deatail);
									}
								} else {
									if (listener != null) {
										// unexpected result count
										listener.onGetResult(
												10005,
												null);
									}
								}
							} else {
								if (listener != null) {
									listener.onGetResult(errRes.errCode, null);
								}
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {

					}

					@Override
					public void onErrorResponse(VolleyError error) {

						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
					}
				});
	}

	/**
	 * Unlike the other two methods, this one hands over the whole ProtWeatherForecast on success
	 * without checking the result count. Handling of individual days is left to the listener.
	 */
	public void getWeatherForecast(String cityId, int days,
			final CldKWeatherAPI.ICldWeatherForecastListener listener) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				// network not connected
				listener.onGetResult(CldOlsErrManager.ERR_NET, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = CldSapKWeather.getWeatherForecast(cityId,
				days);
		CldHttpClient.get(request.url, ProtWeatherForecast.class,
				new CldResponse.ICldResponse<ProtWeatherForecast>() {

					@Override
					public void onResponse(ProtWeatherForecast response) {
						CldSapParser.parseObject(response,
								ProtWeatherForecast.class, errRes);
						if (response != null) {
							CldLog.d("ols", errRes.errCode + "_weatherobserve");
							CldLog.d("ols", errRes.errMsg + "_weatherobserve");
							CldOlsErrManager.handleErr(request, errRes);
							if (response.errcode == 1) {
								if (listener != null) {
									listener.onGetResult(
											0,
											response);
								}
							} else {
								if (listener != null) {
									listener.onGetResult(errRes.errCode, null);
								}
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {

					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport errors are mapped into errRes, so the listener sees a code
						// from the same error scheme as parsed failures.
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
					}
				});
	}

}
