/*
 * Checks that the pay-POI module, once keyed, lists the POIs inside a rectangle and fetches one
 * POI's detail from the stub server.
 */
package com.belbetra.ols.module.paypoi;

import static org.junit.Assert.assertEquals;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.module.paypoi.bean.CldPayPoi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKPayPoiTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @Test
    public void payPoisNearAPointAndTheirDetail() throws Exception {
        AtomicBoolean keyed = new AtomicBoolean();
        CldBllKPayPoi.getInstance().initKey(() -> keyed.set(true));
        OlsServerRule.await(keyed::get);

        // 天安门附近约1公里的矩形
        long x = 419029200, y = 143668800, d = 60000;
        AtomicReference<Integer> code = new AtomicReference<>();
        AtomicReference<List<CldPayPoi>> pois = new AtomicReference<>();
        // The box runs from x minus d to x plus d on each axis, for example 419029200 ± 60000
        // gives 418969200 to 419089200. The fifth argument, 10, is passed as is.
        CldBllKPayPoi.getInstance().getViewPayPoi(x - d, y - d, x + d, y + d, 10, (err, list) -> {
            pois.set(list);
            code.set(err);
        });
        // The callback sets the list before the code, so waiting on the code also guarantees the
        // list is set.
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        assertEquals(2, pois.get().size());

        AtomicReference<CldPayPoi> detail = new AtomicReference<>();
        // The detail is looked up by the uid of the second POI in the list.
        CldBllKPayPoi.getInstance().getPayPoiDetail(pois.get().get(1).uid, (err, poi) -> detail.set(poi));
        OlsServerRule.await(() -> detail.get() != null);
        assertEquals("王府井地下停车场", detail.get().name);
    }
}
