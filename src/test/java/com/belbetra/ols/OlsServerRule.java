package com.belbetra.ols;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.setting.CldSetting;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import olsstub.OlsServer;

/** Starts the local online-services server for a test and points the app's setting at it. */
public class OlsServerRule extends ExternalResource {

    public OlsServer server;

    @Override
    protected void before() throws Throwable {
        CldNaviCtx.setAppContext(RuntimeEnvironment.getApplication());
        server = new OlsServer(0, null).start();
        CldSetting.put(CldDalKConfig.KEY_SVR, server.getBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs main-looper tasks (Volley delivers there) until the condition holds; at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
