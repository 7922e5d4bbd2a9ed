/*
 * Builds a route request between two points, fetches its URL synchronously and checks the distance
 * and time in the first entry of data.
 */
package com.belbetra.ols.module.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.olsbase.CldShapeCoords;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CldSapKRoutePlanTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * Makes a point from raw coordinates in the units that the route parameters take.
     */
    private static CldShapeCoords at(long x, long y) {
        CldShapeCoords c = new CldShapeCoords();
        c.setX(x);
        c.setY(y);
        return c;
    }

    @Test
    public void routeEtaBetweenTwoPoints() throws Exception {
        OlsRoutePlanParam p = new OlsRoutePlanParam();
        p.mStarted = at(419029200, 143668800);
        // 正北0.1度，约11.1公里
        p.mDes = at(419029200, 143668800 + 360000);
        p.isAvoidBusy = true;
        // The request goes out directly through CldHttpClient.get with the built URL, and there is
        // no callback to wait for.
        String reply = CldHttpClient.get(CldSapKRoutePlan.getMetroRoutePlan(p).url);
        JsonObject eta = JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        long m = eta.get("distance").getAsLong();
        // About 11.1 km is accepted as any distance strictly between 11000 and 11200 metres.
        assertTrue(m > 11000 && m < 11200);
        // 40 km/h
        assertEquals(m * 0.09, eta.get("time").getAsLong(), 2);
    }
}
