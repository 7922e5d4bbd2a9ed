package com.belbetra.hy.truck.limit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.setting.CldSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

/** District limits on the planned route, checked against the truck's height. */
@RunWith(RobolectricTestRunner.class)
public class CldLimitManagerTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    private static HPRoutePlanAPI.HPRPPosition pos(long x, long y) {
        HPRoutePlanAPI.HPRPPosition p = new HPRoutePlanAPI.HPRPPosition();
        HPDefine.HPWPoint w = new HPDefine.HPWPoint();
        w.setX(x);
        w.setY(y);
        p.setPoint(w);
        return p;
    }

    private int limitsWith(int district) throws Exception {
        CldLimitManager m = CldLimitManager.getInstance();
        m.downLoadDistrictLimit(district);
        OlsServerRule.await(() -> m.getDistrictLimitInfo() != null);
        m.dealHpLimitData();
        return m.getLimitNum();
    }

    @Test
    public void heightLimitOnTheRouteCountsOnlyWhenTheTruckIsTaller() throws Exception {
        CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", "3.4~3.9m");
        // the straight route passes both points: 限高3.5米 (441900) and 限高4.5米 (442000)
        CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().planRoute(new HPRoutePlanAPI.HPRPPosition[] {
                pos(409000000, 82800000), pos(410000000, 82944000) }, 2);

        assertEquals(1, limitsWith(441900));
        CldLimitInfoBean limit = CldLimitManager.getInstance().getCldLimitInfo().get(0);
        assertArrayEquals(new int[] { CldLimitType.limit_ht }, limit.getLimitType());
        int half = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().getDistance() / 2;
        assertEquals(half, limit.getDisToStart(), 2);

        assertEquals(0, limitsWith(442000));
    }
}
