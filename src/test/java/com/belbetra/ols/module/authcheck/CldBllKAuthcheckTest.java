/*
 * Calls the auth check through the local server with a package name and the string "robolectric",
 * and expects a nonzero result. The module must also keep that same code as its last auth-check
 * error.
 */
package com.belbetra.ols.module.authcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.belbetra.ols.OlsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKAuthcheckTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @Test
    public void authCheckIsRefused() throws Exception {
        final AtomicReference<Integer> code = new AtomicReference<Integer>();
        // The result arrives only through the listener, so the test polls until it is set. Only
        // then is the getter read, and it must match the delivered code.
        CldBllKAuthcheck.getInstance().authCheck("com.belbetra.nv.h", "robolectric",
                new CldKAuthcheckAPI.ICldKAuthcheckListener() {
                    @Override
                    public void onAuthCheckResult(int errCode) {
                        code.set(errCode);
                    }
                });
        OlsServerRule.await(() -> code.get() != null);
        assertNotEquals(0, (int) code.get());
        assertEquals((int) code.get(), CldBllKAuthcheck.getInstance().getAuthCheckErrCode());
    }
}
