package com.belbetra.hy.ui.navi.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.navi.mode.CldModeF1;
import com.belbetra.cm.ui.route.mode.CldModeF14;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.hy.ui.startup.mode.CldModeY1_S;
import com.belbetra.hy.frame.CldLauncherActivity;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main map, opened from the start as the first-run truck parameters lead there. */
@RunWith(RobolectricTestRunner.class)
public class CldModeATest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * Leaves no map activity, modes, stored position, waiting place picker or common places (the engine keeps
     * them for the process) from an earlier test: the map is finished first, then the modes closed.
     */
    @Before
    @After
    public void resetModes() {
        if (HFModesManager.getMapMode() != null) {
            HFModesManager.getMapMode().finish();
        }
        HFModesManager.clearModes();
        CldLocator.setLocationPosition(null);
        CldPoiSearchUtil.setmPoiSelectedListner(null);
        for (int slot = 0; slot <= 5; slot++) {
            CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI().setItem(slot, new HPOffenUsedItem());
        }
        // The host drops a district-limit reply still queued when a test ends, and the app asks for a district
        // only once: a city whose limits never arrived is asked for again.
        if (CldLimitManager.getInstance().getDistrictLimitInfo() == null) {
            try {
                Field lastDistrict = CldLimitManager.class.getDeclaredField("mLastDistrictid");
                lastDistrict.setAccessible(true);
                lastDistrict.setInt(null, 0);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The app from its launcher (its start waited for): Y1_S with the three truck values set, Complete tapped;
     * returns the map mode shown. Needs the replacement server (OlsServerRule).
     */
    public static HFModeWidget openMapFromStart() {
        CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", "3.4~3.9m");
        CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME", "2.0~2.5m");
        CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME", "15~20吨");
        Robolectric.buildActivity(CldLauncherActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            OlsTestUser.awaitStart();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        CldModeY1_S y1 = Robolectric.buildActivity(CldModeY1_S.class, first).setup().get();
        y1.findWidgetById(5).getObject().performClick();
        Intent map = shadowOf(y1).getNextStartedActivity();
        Robolectric.buildActivity(cnv.hf.widgets.HFMapActivity.class, map).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return HFModesManager.getCurrentMode();
    }

    /** The user presses and releases Back on the map. */
    public static void back() {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            HFModesManager.getMapMode().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(HFModeWidget mode, String name) {
        mode.findWidgetByName(name).getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mapOpensAfterTruckParametersAndItsButtonsOpenTheirScreens() {
        HFModeWidget a = openMapFromStart();
        assertTrue(a instanceof CldModeA);
        assertEquals("A", a.getName());

        tap(a, "btnFunction");
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeF1);
        tap(HFModesManager.getCurrentMode(), "btnClose");
        assertSame(a, HFModesManager.getCurrentMode());

        // 路况：第一次弹出路况引导，看过后只切换路况
        tap(a, "btnRoad");
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeF14);
        tap(HFModesManager.getCurrentMode(), "btnKnow");
        assertSame(a, HFModesManager.getCurrentMode());
        tap(a, "btnRoad");
        assertSame(a, HFModesManager.getCurrentMode());
    }

    @Test
    public void poiCardThenMyLocationMovesTheMapBackToTheCarWhichItFollows() {
        CldNaviGuideTest.moveTo(410211600, 81146160);
        HFModeWidget a = openMapFromStart();
        CldSearchSpec.CldPoiInfo poi = new CldSearchSpec.CldPoiInfo();
        poi.location = new LatLng();
        poi.location.longitude = 410320080;
        poi.location.latitude = 81133920;
        poi.address = "科苑路18号";
        HFModesManager.sendMessage(null, 2266, poi, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(410320080, CldMapApi.getNMapCenter().x);
        assertEquals(81133920, CldMapApi.getNMapCenter().y);
        assertTrue(a.findLayerByName("layPoi").getVisible());
        assertEquals("科苑路18号", ((TextView) a.findLayerByName("layPoi").findWidgetByName("lblPoiAddress").getObject()).getText().toString());

        tap(a, "btnPoiClose");
        assertFalse(a.findLayerByName("layPoi").getVisible());

        tap(a, "btnPostion"); // my location
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the map glides there
        assertSame(a, HFModesManager.getCurrentMode());
        assertEquals(410211600, CldMapApi.getNMapCenter().x);
        CldNaviGuideTest.moveTo(410215200, 81149760); // the car drives on; the map follows
        assertEquals(410215200, CldMapApi.getNMapCenter().x);
        assertEquals(81149760, CldMapApi.getNMapCenter().y);
    }
}
