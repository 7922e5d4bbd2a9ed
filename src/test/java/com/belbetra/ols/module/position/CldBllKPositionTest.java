/*
 * Checks the fellow-position queries against the stub server, first inside a rectangle and then
 * along road ids. The device is initialised and the module keyed before any query.
 */
package com.belbetra.ols.module.position;

import static org.junit.Assert.assertEquals;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.ols.module.position.bean.CldKFellow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKPositionTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * Reduces the results to their names so the order and content can be compared in one
     * assertion.
     */
    private static List<String> names(List<CldKFellow> l) {
        List<String> n = new ArrayList<String>();
        for (CldKFellow f : l) {
            n.add(f.getKuName());
        }
        return n;
    }

    @Test
    public void kFellowsAreFoundNearAPointAndAlongARoute() throws Exception {
        OlsTestUser.initDevice();
        CldBllKPosition pos = CldBllKPosition.getInstance();
        AtomicBoolean key = new AtomicBoolean();
        pos.initKey(() -> key.set(true));
        OlsServerRule.await(key::get);

        AtomicReference<List<CldKFellow>> res = new AtomicReference<List<CldKFellow>>();
        // Any nonzero code stores null, so a failed query leaves the wait unsatisfied instead of
        // passing a null list on.
        pos.getViewKFellows(419000000, 143200000, 419200000, 143300000, 0, 1, 20, (e, l) -> res.set(e == 0 ? l : null));
        OlsServerRule.await(() -> res.get() != null);
        assertEquals(List.of("京A司机", "冀B老张"), names(res.get()));
        assertEquals(62, res.get().get(0).getSpeed());
        // The first fellow's speed and x coordinate must survive parsing unchanged.
        assertEquals(419050000, res.get().get(0).getX());

        // The holder is cleared so the second query's result is not confused with the first.
        res.set(null);
        // The road ids go in as one comma-separated string.
        pos.getRoadKFellows(10, "5002,6001", (e, l) -> res.set(e == 0 ? l : null));
        OlsServerRule.await(() -> res.get() != null);
        assertEquals(List.of("冀B老张", "津C小赵"), names(res.get()));
    }
}
