/*
 * Runs the device module's online steps against the local server, in the app's start order. The
 * key is fetched first, then the device is registered to get a duid, and a second registration is
 * tried. A separate test shows that the server's clock overrides a local clock that is off.
 */
package com.belbetra.ols.env.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.olsbase.CldPubFuction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CldBllKDeviceTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @Test
    public void keyThenRegistrationGivesAStoredDuidAndRegisteringAgainIs301() throws Exception {
        final AtomicBoolean keyDone = new AtomicBoolean();
        CldBllKDevice.getInstance().initKey(new CldOlsEnv.ICldOlsModuleInitListener() {
            @Override
            public void onInitReslut() {
                keyDone.set(true);
            }
        });
        // initKey reports only through its listener, so the test polls the flag. The stored key
        // code must then decode to the key held by the SAP layer.
        OlsServerRule.await(keyDone::get);
        String code = CldDalDevice.getInstance().getCldKAKey();
        assertFalse(code.isEmpty());
        assertEquals(CldPubFuction.decodeKey(code), CldSapKDevice.key);

        // The duid is read right after this call, which is given no listener, so the step is
        // expected to have finished when it returns. The duid must match what the server stored
        // for this device code.
        CldBllKDevice.getInstance().initDuid(null);
        long duid = CldKDeviceAPI.getDuid();
        assertEquals(Long.valueOf(duid), ols.server.devices.duids.get(CldOlsEnv.getInstance().getDeviceCode()));

        // Registering the same device again gives 301 and leaves the stored duid as it was.
        assertEquals(301, CldBllKDevice.getInstance().deviceRegister().errCode);
        assertEquals(duid, CldKDeviceAPI.getDuid());
    }

    @Test
    public void serverTimeCorrectsALocalClockThatIsOff() throws Exception {
        // The server runs 3600 s off the local clock. After initSvrTime, the app's server time is
        // within 2 s of the server's, and the stored difference is 3600, also within 2.
        ols.server.setClockOffset(-3600);
        CldBllKDevice.getInstance().initSvrTime();
        assertTrue(Math.abs(CldKDeviceAPI.getSvrTime() - ols.server.now()) <= 2);
        assertEquals(3600, CldDalDevice.getInstance().getTimeDif(), 2);
    }
}
