/*
 * Robolectric tests of the app's start. Each test builds CldLauncherActivity, idles the main
 * looper and takes the activity it started, then checks one of the following: the first screen
 * chosen, an opened share link, device set-up for log-in, GPS replay, network fixes, or day/night
 * mode. Process-wide state outlives a test, so the @Before and @After methods end the app with
 * unInit, finish and clear the HF modes and reset the locator position. The networkFix and
 * dayOrNight helpers take positions in degrees and work in degrees × 3,600,000, the unit
 * dayOrNight passes to the native call.
 */
package com.belbetra.hy.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.frame.CldNaviManager;
import com.belbetra.cm.ui.share.mode.CldModeB52_Share;
import com.belbetra.cm.util.share.CldShareUtil;
import com.belbetra.hy.ui.navi.mode.CldModeA;
import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.hy.ui.startup.mode.CldModeY1_S;
import com.belbetra.log.CldCrashHandler;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;

/**
 * Named order: the GPS replay's location updates may start the map's 30-minute day/night hold (static, as in the
 * app's process), so the day/night test runs before it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStartTest {

    /**
     * Supplies the test server, reached as ols.server, that the OlsTestUser and await calls below
     * work against.
     */
    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /** A fresh start each test: the app's exit (unInit) ends what an earlier start set going. */
    @Before
    public void exitApp() {
        // Also covers the first test of the class, which may follow a start left by another test
        // class.
        CldNaviManager.getInstance().unInit();
    }

    @After
    public void clearModes() throws Exception {
        // Waits through OlsTestUser.awaitStart before unInit tears the app down.
        OlsTestUser.awaitStart();
        CldNaviManager.getInstance().unInit();
        // Only a map activity that was built has a map mode to finish; tests that just launch
        // leave it null.
        if (HFModesManager.getMapMode() != null) {
            HFModesManager.getMapMode().finish();
        }
        // Without this the next test's getCurrentMode could return a mode from this one.
        HFModesManager.clearModes();
        // Clears the fix so the next test's position checks only see fixes it fed.
        CldLocator.setLocationPosition(null);
    }

    @Test
    public void appStartsAndLauncherPicksFirstScreenFromStoredSetting() {
        // Robolectric created the Application from the manifest before the test ran, so these
        // checks cover what its onCreate set up: context, crash handler, database, log directory
        // and project type.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CldHyApplication);
        assertSame(app, CldNaviCtx.getApplication());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CldCrashHandler);
        assertTrue(app.getDatabasePath("cldnavi.db").exists());
        assertTrue(new File(CldNaviCtx.getAppLogFilePath()).isDirectory());
        assertEquals(2, CldNvBaseEnv.getProjectType());

        // With no stored truck-parameter flag the launcher starts the CldModeY1_S screen; after
        // the flag is stored a second launch goes to the map.
        assertEquals(CldModeY1_S.class.getName(), launch().getComponent().getClassName());
        CldSetting.put("KEY_Y1_TRUCKPARAM_HASSET", true);
        assertEquals(HFMapActivity.class.getName(), launch().getComponent().getClassName());
        // The map's first mode is already current even though the HFMapActivity itself was not
        // built.
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeA);
    }

    @Test
    public void sharedLinkOpenedFromOutsideShowsThePlace() throws Exception {
        Spec.PoiSpec place = Spec.PoiSpec.newBuilder().setName("南山物流园").setAddress("深圳市南山区")
                .setXy(Common.GeoPoint.newBuilder().setX(419100000).setY(143300000)).build();
        // The short link is fetched asynchronously, so the URL stays empty until the await below
        // sees it filled.
        CldShareUtil.setShareShortUrl(place);
        OlsServerRule.await(() -> CldShareUtil.shareShortUrl.length() > 0);
        // Set so the launcher sends the link on to the map rather than to the first-run parameter
        // screen.
        CldSetting.put("KEY_Y1_TRUCKPARAM_HASSET", true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(CldShareUtil.shareShortUrl));
        assertEquals(CldLauncherActivity.class.getName(), app().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name); // the manifest takes the short link
        // The launcher consumes the VIEW intent and starts the map with it; the map activity is
        // then built from that started intent.
        Robolectric.buildActivity(CldLauncherActivity.class, view).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(HFMapActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        // The share mode is opened only after the link is resolved, hence the wait; the idle after
        // it lets the label be filled.
        OlsServerRule.await(() -> HFModesManager.getCurrentMode() instanceof CldModeB52_Share);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南山物流园", ((HFLabelWidget) HFModesManager.getCurrentMode().findWidgetByName("lblName"))
                .getText().toString());
    }

    @Test
    public void startGetsTheDeviceReadySoLogInWorks() throws Exception {
        // Runs the app's start for the device before registering and logging in the number.
        OlsTestUser.initDevice(); // the launcher, nothing more
        OlsTestUser.register(ols.server, "13800000020");
        OlsTestUser.logIn("13800000020");
    }

    /** A GPS_EMU.LOG in the app path is replayed from the start; the next start centres the map on the fix. */
    @Test
    public void gpsReplayInTheAppPathMovesTheCar() throws Exception {
        // The replay file must sit in the app path before launch, as the start looks for it there.
        File log = new File(CldNvBaseEnv.getAppPath(), "GPS_EMU.LOG");
        try (InputStream in = getClass().getResourceAsStream("/GPS_EMU.LOG")) {
            Files.copy(in, log.toPath());
        }
        launch();
        OlsServerRule.await(() -> CldLocator.getLocationPosition() != null
                && CldLocator.getLocationPosition().x == 410211000L); // 113°56.85'E, the 2nd fix
        // Ends this start; deleting the log next stops the second launch from replaying it again.
        CldNaviManager.getInstance().unInit();
        assertTrue(log.delete());
        // A default HPWPoint moves the centre away, so the next assert proves the start re-centred
        // it.
        CldMapApi.setNMapCenter(new HPDefine.HPWPoint()); // the map left elsewhere
        launch();
        assertEquals(CldLocator.getLocationPosition().x, CldMapApi.getNMapCenter().x);
        // 22.5406 × 3,600,000 = 81,146,160, the same scaled latitude the network-fix test expects.
        assertEquals(81146160L, CldMapApi.getNMapCenter().y);
    }

    /** The start registers the network-location listener: a fix in China reaches the locator, one outside does not. */
    @Test
    public void networkFixReachesTheLocator() {
        launch();
        // The first fix lands in China and is taken. 22.5406 × 3,600,000 = 81,146,160 and 113.9473
        // × 3,600,000 = 410,210,280, the two values asserted below.
        networkFix(22.5406, 113.9473);
        networkFix(48.8566, 2.3522); // Paris: dropped
        // Still the first fix: the later Paris fix did not replace it.
        assertEquals(81146160L, CldLocator.getLocationPosition().y);
        assertEquals(410210280L, CldLocator.getLocationPosition().x);
    }

    /** Entering the map, and coming back to it, sets day or night for where the truck is at this time. */
    @Test
    public void dayOrNightFollowsThePositionOnEnteringTheMap() {
        // Stored first so launch returns the map's intent and not the first-run screen's.
        CldSetting.put("KEY_Y1_TRUCKPARAM_HASSET", true);
        Intent map = launch();
        networkFix(22.5406, 113.9473); // 深圳
        // The two modes sum to 3, so this sets the one dayOrNight does not expect; only a
        // recomputation on entering the map can pass the assert.
        CldMapSetting.setMapRenderMode(3 - dayOrNight(22.5406, 113.9473)); // the other one: entering must change it
        // Building the activity from the launcher's intent is what enters the map.
        Robolectric.buildActivity(HFMapActivity.class, map).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dayOrNight(22.5406, 113.9473), CldMapSetting.getMapRenderMode());

        networkFix(74, 75); // far north-west: polar night in winter, midnight sun in summer
        CldMapSetting.setMapRenderMode(3 - dayOrNight(74, 75));
        // Opening the function page and closing it brings the map mode back, which is the return
        // that must recompute day or night.
        CldModeATest.tap(HFModesManager.getCurrentMode(), "btnFunction");
        CldModeATest.tap(HFModesManager.getCurrentMode(), "btnClose");
        assertEquals(dayOrNight(74, 75), CldMapSetting.getMapRenderMode());
    }

    /**
     * Predicts the mode through the same native call, using the device's current time.
     * Calendar.MONTH is zero-based, hence +1, and coordinates go in as whole degrees × 3,600,000,
     * longitude first.
     */
    private static int dayOrNight(double lat, double lon) {
        Calendar c = Calendar.getInstance();
        return CldAppUtilJni.getMapDisplayMode(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 0,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND), (int) Math.round(lon * 3600000), (int) Math.round(lat * 3600000));
    }

    /**
     * Delivers one fix through the shadow LocationManager to whatever listener the start
     * registered.
     */
    private static void networkFix(double lat, double lon) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The clock is advanced before time and elapsed-realtime are stamped, so the fix is dated
        // at the new clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001)); // the app asks for a fix at most once a second
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The provider is enabled before the fix is simulated.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        // Runs the listener callbacks the simulated fix queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the launcher; returns the first screen it starts. */
    private static Intent launch() {
        // The launcher picks a screen, starts it and finishes itself; the idle lets any posted
        // work run before the checks.
        Activity launcher = Robolectric.buildActivity(CldLauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        // Takes the intent off the started-activity queue, so each call returns the next one
        // started.
        return shadowOf(app()).getNextStartedActivity();
    }
}
