/*
 * Exercises the weather API through its callbacks: observing a known and an unknown city, a
 * two-day forecast, the capacity summary and the offline case. Each request gets an anonymous
 * listener that stores the result first and the status code second. The test then waits until the
 * shared code is non-null and asserts on what was stored. Only observe() clears the code before a
 * request. The other tests rely on each test starting with a null code.
 */
package com.belbetra.ols.module.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.module.weather.parse.ProtWeatherCapacity;
import com.belbetra.ols.module.weather.parse.ProtWeatherForecast;
import com.belbetra.ols.module.weather.parse.ProtWeatherObserve;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldKWeatherAPITest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * JUnit 4 creates a new instance for every test method, so this starts as null in each test.
     * The reset in observe() is what lets one test call observe() twice.
     */
    private final AtomicReference<Integer> code = new AtomicReference<Integer>();

    /**
     * Returns the detail the callback delivered, or null if it passed none. The status code is
     * left in code for the caller to check.
     */
    private ProtWeatherObserve.ProtWeatherDeatail observe(int cityId) throws Exception {
        final AtomicReference<ProtWeatherObserve.ProtWeatherDeatail> detail = new AtomicReference<ProtWeatherObserve.ProtWeatherDeatail>();
        code.set(null);
        CldKWeatherAPI.observeWeather(cityId, new CldKWeatherAPI.ICldWeatherListener() {
            @Override
            public void onGetResult(int rsCode, ProtWeatherObserve.ProtWeatherDeatail deatail) {
                detail.set(deatail);
                // The code is set last because it is the wait condition. The detail must already
                // be stored when the wait ends.
                code.set(rsCode);
            }
        });
        OlsServerRule.await(() -> code.get() != null);
        return detail.get();
    }

    @Test
    public void observeFindsTheCityAndAnUnknownCityIsUnexpectedData() throws Exception {
        ProtWeatherObserve.ProtWeatherDeatail d = observe(110000);
        assertEquals(0, (int) code.get());
        assertEquals("北京", d.regionname);
        assertEquals("-3", d.temperature);

        // The second call reuses observe(), which clears the code first, so the 10005 checked next
        // comes from this request and not from the Beijing one.
        assertNull(observe(999999));
        assertEquals(10005, (int) code.get());
    }

    @Test
    public void forecastGivesTheAskedDays() throws Exception {
        final AtomicReference<ProtWeatherForecast> result = new AtomicReference<ProtWeatherForecast>();
        // This test does not reset the code, because the fresh test instance already starts with
        // null.
        CldBllKWeather.getInstance().getWeatherForecast("440300", 2, new CldKWeatherAPI.ICldWeatherForecastListener() {
            @Override
            public void onGetResult(int rsCode, ProtWeatherForecast deatail) {
                result.set(deatail);
                code.set(rsCode);
            }
        });
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        assertEquals("2026-12-18", result.get().resultlist.forcast_2[0].forcast_date);
        assertEquals("深圳", result.get().resultlist.forcast_1[0].regionname);
        // Only two days were asked for, so the third day's array is expected to stay null while
        // days one and two are filled.
        assertNull(result.get().resultlist.forcast_3);
    }

    @Test
    public void capacityCountsRegionsWithForecast() throws Exception {
        final AtomicReference<ProtWeatherCapacity.ProtWeatherCapacityDeatail> result = new AtomicReference<ProtWeatherCapacity.ProtWeatherCapacityDeatail>();
        CldKWeatherAPI.getWeatherCapacity(2, new CldKWeatherAPI.ICldWeatherCapacityDeatailrListener() {
            @Override
            public void onGetResult(int rsCode, ProtWeatherCapacity.ProtWeatherCapacityDeatail deatail) {
                result.set(deatail);
                code.set(rsCode);
            }
        });
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        assertEquals(2, result.get().regioncount);
        assertEquals(3, result.get().maxdays);
    }

    @Test
    public void offlineGives10001WithoutRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Through Robolectric's shadow, the ConnectivityManager now reports no active network. The
        // observe call is then expected to return no detail and code 10001.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(observe(110000));
        assertEquals(10001, (int) code.get());
    }
}
