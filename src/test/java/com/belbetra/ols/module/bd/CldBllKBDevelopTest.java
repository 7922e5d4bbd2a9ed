/*
 * Queries business data around one fixed point on the local server. It covers group coupons sorted
 * by distance, a count of coupons of type 0, and a hotel's details looked up by id.
 */
package com.belbetra.ols.module.bd;

import static org.junit.Assert.assertEquals;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearBean;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearCoupon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKBDevelopTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /** 天安门 */
    private static final String CENTER = "116.3975,39.9087";

    @SuppressWarnings("unchecked")
    @Test
    public void businessPoisNearAPoint() throws Exception {
        CldBllKBDevelop bd = CldBllKBDevelop.getInstance();
        AtomicReference<List<CldNearCoupon>> groups = new AtomicReference<>();
        // The time range runs from 0 to Long.MAX_VALUE, with page 1 holding up to 10 entries,
        // sorted by distance. The server returns two groups, and the first name is fixed by that
        // sort.
        bd.getGroupCouponList(CENTER, 2, 0, Long.MAX_VALUE, 1, 10, CldBllKBDevelop.SORT_DISTANCE,
                (err, lst) -> groups.set(lst));
        OlsServerRule.await(() -> groups.get() != null);
        assertEquals(2, groups.get().size());
        assertEquals("全聚德烤鸭双人套餐", groups.get().get(0).name);

        // 泛团购（类型0）的数量：1公里内一张优惠券
        int[] count = new int[2];
        // The count call is synchronous: it returns errCode and writes the count into count[0].
        // Only that slot is checked, and it must be 1.
        assertEquals(0, bd.getGroupCouponCount(0, CENTER, 0, Long.MAX_VALUE, count).errCode);
        assertEquals(1, count[0]);

        AtomicReference<CldNearBean> hotel = new AtomicReference<>();
        // The hotel detail for id "H1" arrives through the callback, so the reference is polled.
        bd.getPoiHotelDetail("H1", (err, poi) -> hotel.set(poi));
        OlsServerRule.await(() -> hotel.get() != null);
        assertEquals("北京饭店", hotel.get().name);
    }
}
