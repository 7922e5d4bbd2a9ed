package com.belbetra.ols;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belbetra.hy.frame.CldLauncherActivity;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.CldBllKAccount;
import com.belbetra.ols.module.account.CldKAccountAPI.CldBussinessCode;
import com.belbetra.ols.module.scat.CldDalKScat;
import com.belbetra.ols.module.stat.CldDalKStat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import olsstub.OlsServer;

/** Registers users through the app's account module and logs them in (one at a time, as the app does). */
public class OlsTestUser {

    public static final String PWD = "secret-1";

    /** Opens the app from its launcher; its start gets the device key, duid and server time. */
    public static void initDevice() throws Exception {
        CldBllKAccount.getInstance().uninit();
        Robolectric.buildActivity(CldLauncherActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the test opens its own screens
        awaitStart();
    }

    /** Waits for the start's online steps: device key, duid, server time, then the scat and stat keys. */
    public static void awaitStart() throws Exception {
        OlsServerRule.await(() -> CldKDeviceAPI.getDuid() != 0 && !CldDalKScat.getInstance().getCldKScatKey().isEmpty()
                && !CldDalKStat.getInstance().getCldKStatKey().isEmpty());
    }

    public static void register(OlsServer server, String mobile) throws Exception {
        CldBllKAccount.getInstance().getMobileVeriCode(mobile, CldBussinessCode.REGISTER, null);
        OlsServerRule.await(() -> server.account.outbox.containsKey(mobile));
        CldBllKAccount.getInstance().register(mobile, PWD, server.account.outbox.get(mobile));
        OlsServerRule.await(() -> server.account.users.values().stream().anyMatch(u -> mobile.equals(u.mobile)));
    }

    public static void logIn(String mobile) {
        assertEquals(0, CldBllKAccount.getInstance().login(mobile, PWD, 1).errCode);
    }
}
