/*
 * Robolectric tests of the choose-destination screen, R4. The main test clears the home slot and
 * checks that home shows as unset. It sets home by picking a map point and sets the company from
 * the current position. Tapping home again then plans a route to the saved home and moves to the
 * A1 screen. A second test checks that Back from R4 returns to the main map.
 */
package com.belbetra.cm.ui.route.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.hy.ui.navi.mode.CldModeA;
import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.hy.ui.navi.mode.CldNaviGuideTest;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldOffenUsedFavorites;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choose destination R4: home unset, set home (map pick) and company (my location), then go home; Back. */
@RunWith(RobolectricTestRunner.class)
public class CldModeR4Test {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @After
    public void tearDown() {
        new CldModeATest().resetModes();
    }

    private static void click(String name) {
        ((HFModeFragment) HFModesManager.getCurrentMode()).findWidgetByName(name).getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setHomeAndCompanyThenGoHome() {
        CldNaviGuideTest.moveTo(419040000, 143280000);
        // Writing an empty item to slot 0 leaves home unset; slot 1 holds the company, as the
        // later lookup shows.
        CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI().setItem(0, new HPOffenUsedItem()); // no home yet
        CldModeATest.openMapFromStart();

        click("btnGoWhere");
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeR4);
        HFLabelWidget unset = (HFLabelWidget) ((HFModeFragment) HFModesManager.getCurrentMode()).findWidgetByName("lblSet");
        assertTrue(unset.getVisible());
        assertEquals("未设置", unset.getText().toString());
        // With home unset, tapping home starts the pick flow instead of planning a route.
        click("btnHome");
        HPWPoint home = new HPWPoint();
        home.x = 419200000;
        home.y = 143400000;
        // The center must be set before btnMap so that the confirmed point has these coordinates,
        // which are read back later as the destination.
        CldMapApi.setBMapCenter(home); // the user drags the map to the home
        click("btnMap");
        click("btnConfirm");
        click("btnCompany");
        // This uses the position set by moveTo, so the company's x equals 419040000.
        click("btnMyLocation");
        // Setting the company returns to R4.
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeR4);
        HPOffenUsedItem company = CldOffenUsedFavorites.getOffenUsedItemByPhysicalPosition(1);
        assertEquals(419040000, company.getPoint().getX());

        // With home now set, the same button plans a route to it.
        click("btnHome");
        HPRPPosition dest = new HPRPPosition();
        CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().getDestination(dest);
        assertEquals(419200000, dest.getPoint().getX());
        assertEquals(143400000, dest.getPoint().getY());
        // The screen class is looked up by the name A1 through CldNaviCtx.
        assertTrue(CldNaviCtx.getClass("A1").isInstance(HFModesManager.getCurrentMode()));
    }

    @Test
    public void backReturnsToTheMap() {
        CldModeATest.openMapFromStart();
        click("btnGoWhere");
        // Back from R4 must return to the main map mode.
        CldModeATest.back();
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeA);
    }
}
