package com.belbetra.ols;

import static org.junit.Assert.assertEquals;

import com.belbetra.ols.env.device.CldBllKDevice;
import com.belbetra.ols.module.account.CldBllKAccount;
import com.belbetra.ols.module.account.CldKAccountAPI.CldBussinessCode;

import java.util.concurrent.atomic.AtomicBoolean;

import olsstub.OlsServer;

/** Registers users through the app's account module and logs them in (one at a time, as the app does). */
public class OlsTestUser {

    public static final String PWD = "secret-1";

    /** Device key and duid, as the app gets them at start. */
    public static void initDevice() throws Exception {
        CldBllKAccount.getInstance().uninit();
        AtomicBoolean key = new AtomicBoolean();
        CldBllKDevice.getInstance().initKey(() -> key.set(true));
        OlsServerRule.await(key::get);
        CldBllKDevice.getInstance().initDuid(null);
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
