package com.belbetra.hy.frame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import com.belbetra.cm.frame.AbsNaviApplication;

/**
 * Host part (robolectric.properties): Robolectric calls Application.onTerminate() after every test, and
 * AbsNaviApplication ends the process there (System.exit), which would end the test JVM. Everything else runs.
 */
@Implements(value = AbsNaviApplication.class, isInAndroidSdk = false)
public class ShadowAbsNaviApplication extends ShadowApplication {

    @Implementation
    protected void onTerminate() {
    }
}
