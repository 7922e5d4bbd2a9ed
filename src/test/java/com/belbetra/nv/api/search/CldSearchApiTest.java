/*
 * Calls each search API singleton against the local OLS server with data from
 * stubs/ols/poi_search.txt: nearby POI, suggestion, geocode and reverse geocode, along-route and
 * bus-line search. Results come back through listeners, so the asynchronous tests store the
 * callback arguments in a list or array and wait with OlsServerRule.await until they appear. They
 * then check codes, the order of names and coordinates. Coordinates are written in degrees and
 * converted to map units with toMapUnits, compared within one unit where the server's value comes
 * from rounding. Empty geocoder arguments are checked by the exception the call itself throws.
 */
package com.belbetra.nv.api.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belbetra.nv.api.search.busline.CldBusLineSearchOption;
import com.belbetra.nv.api.search.busline.CldBuslineResult;
import com.belbetra.nv.api.search.busline.CldBuslineSearch;
import com.belbetra.nv.api.search.busline.OnBuslineSearchResultListener;
import com.belbetra.nv.api.search.exception.IllegalSearchArgumentException;
import com.belbetra.nv.api.search.geocode.CldGeoCodeOption;
import com.belbetra.nv.api.search.geocode.CldGeoCoder;
import com.belbetra.nv.api.search.geocode.CldReverseGeoCodeOption;
import com.belbetra.nv.api.search.geocode.OnGetGeoCoderResultListener;
import com.belbetra.nv.api.search.journey.CldJourneySearch;
import com.belbetra.nv.api.search.journey.CldJourneySearchOption;
import com.belbetra.nv.api.search.poi.CldPoiNearSearch;
import com.belbetra.nv.api.search.poi.CldPoiNearSearchOption;
import com.belbetra.nv.api.search.poi.CldPoiResult;
import com.belbetra.nv.api.search.poi.OnPoiSearchResultListener;
import com.belbetra.nv.api.search.suggest.CldSuggestSearch;
import com.belbetra.nv.api.search.suggest.CldSuggestSearchOption;
import com.belbetra.nv.api.search.suggest.OnSuggestSearchResultListener;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Spec;
import com.belbetra.ols.search.bean.Suggest;

import hmi.packages.HPDefine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search API against the local search server (data: stubs/ols/poi_search.txt). */
@RunWith(RobolectricTestRunner.class)
public class CldSearchApiTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /** Degrees to the app's map units (1/3600000 degree). */
    private static long toMapUnits(double deg) {
        // Worked example: 22.5406 degrees times 3600000 is 81146160; rounding rather than
        // truncating keeps a product that lands just below a whole number on that number.
        return Math.round(deg * 3600000);
    }

    /**
     * Search centre for the nearby, suggestion, reverse geocode and bus-line tests; reverse
     * geocode must give TECH_X back exactly.
     */
    private static final long TECH_X = toMapUnits(113.9473), TECH_Y = toMapUnits(22.5406); // 科技园大厦

    /**
     * Each POI callback as {code, result}; cleared before a search so index 0 holds that search's
     * first callback.
     */
    private final List<Object[]> poiResults = new ArrayList<Object[]>();

    /**
     * Shared by nearby and along-route search, which both report through
     * OnPoiSearchResultListener.
     */
    private final OnPoiSearchResultListener poiListener = new OnPoiSearchResultListener() {
        @Override
        public void onGetPoiSearchResult(int code, CldPoiResult result) {
            poiResults.add(new Object[] { code, result });
        }
    };

    /**
     * Runs one nearby search with three results per page, waits for the first callback and checks
     * its code against expectCode before returning its result.
     */
    private CldPoiResult nearby(String keyword, long x, long y, int radius, int page, int expectCode) throws Exception {
        CldPoiNearSearchOption option = new CldPoiNearSearchOption();
        option.keyword = keyword;
        option.x = x;
        option.y = y;
        option.radius = radius;
        option.pageCapacity = 3;
        option.pageNum = page;
        poiResults.clear();
        // The listener is set before searching so the callback lands in poiResults.
        CldPoiNearSearch.getInstance().setPoiSearchListner(poiListener);
        CldPoiNearSearch.getInstance().searchNearby(option);
        OlsServerRule.await(() -> !poiResults.isEmpty());
        assertEquals(expectCode, poiResults.get(0)[0]);
        return (CldPoiResult) poiResults.get(0)[1];
    }

    /**
     * Keeps the server's order so assertions check ranking, not just membership.
     */
    private static List<String> names(List<Spec.PoiSpec> pois) {
        List<String> names = new ArrayList<String>();
        for (Spec.PoiSpec p : pois) {
            names.add(p.getName());
        }
        return names;
    }

    @Test
    public void nearbySearchWithNoHitIsEmptyAndEmptyKeywordFails() throws Exception {
        // A keyword with no match within radius 5000 gives code 0, an empty page and no further
        // page.
        CldPoiResult none = nearby("火星基地", TECH_X, TECH_Y, 5000, 0, 0);
        assertTrue(none.getPoisList().isEmpty());
        assertFalse(CldPoiNearSearch.getInstance().isHaveMore());
        // The server refuses an empty keyword; with no offline map the search reports -1.
        assertTrue(nearby("", TECH_X, TECH_Y, 5000, 0, -1).getPoisList().isEmpty());
    }

    @Test
    public void suggestionListsNamesStartingWithKeywordFirst() throws Exception {
        // A one-element array lets the anonymous listener hand its result back to the test body.
        final Suggest.SuggestResult[] out = new Suggest.SuggestResult[1];
        CldSuggestSearch.getInstance().setOnSuggestSearchResultListener(new OnSuggestSearchResultListener() {
            @Override
            public void onSuggestResult(int errCode, Suggest.SuggestResult result) {
                assertEquals(0, errCode);
                out[0] = result;
            }
        });
        CldSuggestSearchOption option = new CldSuggestSearchOption();
        option.keyword = "科技园";
        option.x = TECH_X;
        option.y = TECH_Y;
        CldSuggestSearch.getInstance().search(option);
        OlsServerRule.await(() -> out[0] != null);
        // Names that start with the keyword come first; the one with it in the middle is last.
        assertEquals(Arrays.asList("科技园大厦", "科技园快捷酒店", "科技园货车停车场", "中石化科技园加油站"),
                names(out[0].getPoisList()));
    }

    @Test
    public void geocodeAndReverseGeocode() throws Exception {
        // One listener serves both calls: slot 0 for geocode, slot 1 for reverse geocode.
        final Object[] out = new Object[2];
        CldGeoCoder coder = CldGeoCoder.getInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(Geo.GeoResult result) {
                out[0] = result;
            }

            @Override
            public void onGetReverseGeoCodeResult(Geo.RGeoResult result) {
                out[1] = result;
            }
        });
        CldGeoCodeOption geo = new CldGeoCodeOption();
        geo.address = "港湾大道1号";
        coder.geocode(geo);
        OlsServerRule.await(() -> out[0] != null);
        Geo.GeoResult g = (Geo.GeoResult) out[0];
        assertEquals(1, g.getResultsCount());
        // A tolerance of one map unit, 1/3600000 degree, allows for rounding between the server's
        // value and toMapUnits.
        assertEquals(toMapUnits(113.9121), g.getResults(0).getP().getX(), 1);
        assertEquals(toMapUnits(22.4793), g.getResults(0).getP().getY(), 1);

        CldReverseGeoCodeOption rgeo = new CldReverseGeoCodeOption();
        rgeo.x = TECH_X;
        rgeo.y = TECH_Y;
        coder.reverseGeoCode(rgeo);
        OlsServerRule.await(() -> out[1] != null);
        // First POI of the first reverse-geocode result, which carries a full street address as
        // its name and a near-landmark phrase as its address.
        Spec.PoiSpec here = ((Geo.RGeoResult) out[1]).getResults(0).getPois(0);
        assertEquals("广东省深圳市南山区深南大道9988号", here.getName());
        assertEquals("在科技园大厦附近", here.getAddress());
        // x is compared exactly, with no tolerance.
        assertEquals(TECH_X, here.getXy().getX());
    }

    @Test
    public void geocodeRejectsEmptyAddressAndReverseGeocodeAMissingPoint() {
        try {
            // An option with no address set; the call itself must throw, so fail() runs only if it
            // returns normally.
            CldGeoCoder.getInstance().geocode(new CldGeoCodeOption());
            fail();
        } catch (IllegalSearchArgumentException expected) {
        }
        try {
            // Likewise for reverse geocode with no point set.
            CldGeoCoder.getInstance().reverseGeoCode(new CldReverseGeoCodeOption());
            fail();
        } catch (IllegalSearchArgumentException expected) {
        }
    }

    @Test
    public void alongRouteSearchOrdersHitsAlongTheRoute() throws Exception {
        CldJourneySearchOption option = new CldJourneySearchOption();
        option.keyword = "加油站";
        option.radius = 1000;
        List<HPDefine.HPWPoint> shape = new ArrayList<HPDefine.HPWPoint>();
        // Two shape points, from a start at 113.9158, 22.4823 to an end next to the TECH point,
        // each converted to map units.
        for (double[] p : new double[][] { { 113.9158, 22.4823 }, { 113.9471, 22.5402 } }) {
            HPDefine.HPWPoint w = new HPDefine.HPWPoint();
            w.setX(toMapUnits(p[0]));
            w.setY(toMapUnits(p[1]));
            shape.add(w);
        }
        option.setShapePoints(shape);
        poiResults.clear();
        CldJourneySearch.getInstance().setOnPoiSearchListner(poiListener);
        CldJourneySearch.getInstance().searchJourney(option);
        OlsServerRule.await(() -> !poiResults.isEmpty());
        assertEquals(0, poiResults.get(0)[0]);
        // Expected in order along the shape from its first point.
        assertEquals(Arrays.asList("中石化南山货运加油站", "中石油南海大道加油站", "中石油后海加油站", "中石化科技园加油站"),
                names(((CldPoiResult) poiResults.get(0)[1]).getPoisList()));
        // All four hits fit in one response, so there is no further page.
        assertFalse(CldJourneySearch.getInstance().isHaveMore());
    }

    @Test
    public void busLineSearchGivesStopsAndTimes() throws Exception {
        // Filled by the callback, which also checks errCode 0.
        final CldBuslineResult[] out = new CldBuslineResult[1];
        CldBuslineSearch.getInstance().setOnBuslineSearchResultListener(new OnBuslineSearchResultListener() {
            @Override
            public void onGetBuslineSearchResult(int errCode, CldBuslineResult result) {
                assertEquals(0, errCode);
                out[0] = result;
            }
        });
        CldBusLineSearchOption option = new CldBusLineSearchOption();
        option.keyword = "226";
        option.x = TECH_X;
        option.y = TECH_Y;
        CldBuslineSearch.getInstance().search(option);
        OlsServerRule.await(() -> out[0] != null);
        // Exactly one line matches keyword 226.
        assertEquals(1, out[0].totalCount);
        Spec.BusLineSpec line = out[0].getBuslines().get(0);
        assertEquals("226路(蛇口港-科技园)", line.getName());
        assertEquals("06:00", line.getStartTime());
        assertEquals("22:00", line.getEndTime());
        // Four stops; the first lies within one map unit of 113.9158 degrees, the same longitude
        // as the first route shape point above.
        assertEquals(4, line.getPlatforms().getPlatformsCount());
        assertEquals(toMapUnits(113.9158), line.getPlatforms().getPlatforms(0).getXy().getX(), 1);
    }
}
