/*
 * Covers three calls of the public module against the stub server: the online map version, a
 * district's traffic-limit text and the genuine check. Each call reports an integer code through a
 * callback, and the test waits on it before reading the other results.
 */
package com.belbetra.ols.module.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.api.CldKPubAPI;
import com.belbetra.ols.module.pub.bean.CldKpndCheckGenuineParm;
import com.belbetra.ols.sap.bean.CldSapKPubParm.CldLimitInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKCommonTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * JUnit makes a new instance for each test, so this holder starts out null every time.
     */
    private final AtomicReference<Integer> code = new AtomicReference<>();

    @Test
    public void onlineMapVersionIsKept() throws Exception {
        CldBllKCommon.getInstance().checkOnlineMapVersion(code::set);
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        // The stored version info is turned into Gson JSON so the kept field can be checked as
        // text.
        String kept = new Gson().toJson(CldDalKCommon.getInstance().getCldVersionInfo());
        // The JSON itself is the failure message, so a mismatch shows everything that was stored.
        assertTrue(kept, kept.contains("\"onlinever\":\"O2026.12.17\""));
    }

    /** The truck limit manager's call: the district's limit text, decoded from the protocol's Base64. */
    @Test
    public void districtLimitForTheTruckLimitManager() throws Exception {
        AtomicReference<CldLimitInfo> limit = new AtomicReference<>();
        // The limit is stored before the code, so when the wait ends both are set.
        CldKPubAPI.getInstance().getDistLimitInfo(440300, (err, l) -> {
            limit.set(l);
            code.set(err);
        });
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        assertEquals(440300, limit.get().getDistrictid());
        assertEquals("深圳：每日7时至9时、17时至19时，全市禁止轻型以上货车通行。", limit.get().getLimitinfo());
    }

    @Test
    public void genuineCheckIsRefused() throws Exception {
        AtomicReference<Boolean> valid = new AtomicReference<>();
        CldKpndCheckGenuineParm p = new CldKpndCheckGenuineParm();
        p.sn = "SN0001";
        p.ver = "3.0";
        p.ano = "A01";
        p.safecode = "123456";
        // The callback gives the request's code and the verdict separately.
        CldBllKCommon.getInstance().checkKpndGenuine(p, (err, ok) -> {
            valid.set(ok);
            code.set(err);
        });
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        // The request succeeds with code 0, but the verdict is false, so a refusal is not reported
        // as an error.
        assertFalse(valid.get());
    }
}
