/*
 * Checks the real-time traffic API against the stub server: the areas of a city, an area's
 * descriptions and picture, a city's own picture and a lookup by area name. Every callback writes
 * the shared err holder last, and the test clears that holder before the next call so each wait
 * covers only its own request.
 */
package com.belbetra.ols.module.rti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.module.rti.bean.CldRtiAnswerBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.ols.tools.model.CldErrCode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldKRtiAPITest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * Holds the last callback's error object. The await helper waits for it to be set.
     */
    private final AtomicReference<CldErrCode> err = new AtomicReference<>();

    private void await() throws Exception {
        OlsServerRule.await(() -> err.get() != null);
    }

    @Test
    public void trafficOfACityAreaAndItsPicture() throws Exception {
        CldKRtiAPI api = CldKRtiAPI.getInstance();
        AtomicReference<List<CldSpicAreaBean>> areas = new AtomicReference<>();
        // The areas of city 110000 are requested, and the second argument, 1, is passed as is.
        api.getSpicAreaListByCity(110000, 1, (e, list) -> {
            areas.set(list);
            err.set(e);
        });
        await();
        assertEquals(2, areas.get().size());
        // The second area, ring, supplies the areaId for the next two calls.
        CldSpicAreaBean ring = areas.get().get(1);

        // Clearing err makes the next await wait for the new request.
        err.set(null);
        AtomicReference<List<String>> info = new AtomicReference<>();
        api.getSpicAreaInfo(110000, ring.areaId, (e, list) -> {
            info.set(list);
            err.set(e);
        });
        await();
        assertEquals(0, err.get().errCode);
        // The descriptions come back as a list of strings, compared here through toString.
        assertEquals("[二环交通指数6.1，中度拥堵]", info.get().toString());

        err.set(null);
        AtomicReference<CldSpicAreaPicBean> pic = new AtomicReference<>();
        // The third argument, 0, is passed unchanged.
        api.getSpicAreaImg(110000, ring.areaId, 0, (e, p) -> {
            pic.set(p);
            err.set(e);
        });
        await();
        assertEquals(0, err.get().errCode);
        // The picture bytes must equal the stub server's file for that area.
        assertArrayEquals(ols.server.file("rti/110000_2.png"), pic.get().imgData);
    }

    /** The city picture is the one of the city's whole-city area (type 0). */
    @Test
    public void citySpicImgTakesTheWholeCityArea() throws Exception {
        AtomicReference<CldSpicAreaPicBean> pic = new AtomicReference<>();
        CldKRtiAPI.getInstance().getCitySpicImg(440300, (e, p) -> {
            pic.set(p);
            err.set(e);
        });
        await();
        assertArrayEquals(ols.server.file("rti/440300_1.png"), pic.get().imgData);
    }

    /** Traffic by area name: its descriptions and picture in one binary answer. */
    @Test
    public void trafficByAreaName() throws Exception {
        AtomicReference<CldRtiAnswerBean> ans = new AtomicReference<>();
        // The last two number arguments are both 0 here.
        CldKRtiAPI.getInstance().getRtiByName("北京二环", 0, 0, (e, a) -> {
            ans.set(a);
            err.set(e);
        });
        await();
        // The name lookup returns the same description text as the lookup by area id.
        assertEquals("[二环交通指数6.1，中度拥堵]", ans.get().desc.toString());
        // The first picture in the answer must equal the same file that getSpicAreaImg returned
        // above.
        assertArrayEquals(ols.server.file("rti/110000_2.png"), ans.get().tmcImgData.get(0));
    }
}
