/*
 * Uploads stat data through CldBllKStat against the stub server and checks what the server
 * records. A @Before step keys the module before each test, and all uploads share one listener
 * that stores the result code. A second test covers code 910, returned when the server clock
 * differs, and the server-time resync that follows it.
 */
package com.belbetra.ols.module.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.stat.bean.CldHYUpData;
import com.belbetra.ols.tools.model.ICldResultListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKStatTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    private final AtomicReference<Integer> code = new AtomicReference<Integer>();

    /**
     * Shared by every upload, so code holds the answer of the most recent upload.
     */
    private final ICldResultListener listener = new ICldResultListener() {
        @Override
        public void onGetResult(int errCode) {
            code.set(errCode);
        }
    };

    @Before
    public void initKey() throws Exception {
        final AtomicBoolean done = new AtomicBoolean();
        CldBllKStat.getInstance().initKey(new CldOlsEnv.ICldOlsModuleInitListener() {
            @Override
            public void onInitReslut() {
                done.set(true);
            }
        });
        OlsServerRule.await(done::get);
    }

    private void upload(String content) throws Exception {
        CldHYUpData data = new CldHYUpData();
        // Each upload uses type 3 and is stamped with the device's server time, so a clock offset
        // affects the upload.
        data.type = 3;
        data.content = content;
        data.time = CldKDeviceAPI.getSvrTime();
        // Clearing code first makes the wait below cover only this upload.
        code.set(null);
        CldBllKStat.getInstance().uploadHYData(data, listener);
        OlsServerRule.await(() -> code.get() != null);
    }

    @Test
    public void uploadReachesTheServer() throws Exception {
        upload("route_plan");
        assertEquals(0, (int) code.get());
        // Exactly one record means the single upload reached the server once.
        assertEquals(1, ols.server.stat.records.size());
        assertTrue(ols.server.stat.records.get(0).contains("route_plan"));
    }

    /** 910: the server clock differs; CldOlsErrManager fetches server time and the next upload passes. */
    @Test
    public void clockSkew910ResyncsServerTime() throws Exception {
        // The stub's clock runs 3600 seconds, one hour, away from the device's time.
        ols.server.setClockOffset(3600);
        upload("a");
        // The skewed time stamp is answered with code 910.
        assertEquals(910, (int) code.get());
        // Waits until the device's server time is within 2 seconds of the stub's clock.
        OlsServerRule.await(() -> Math.abs(CldKDeviceAPI.getSvrTime() - ols.server.now()) <= 2);
        upload("b");
        // With the time synced again, the next upload gets 0.
        assertEquals(0, (int) code.get());
    }
}
