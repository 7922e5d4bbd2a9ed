/*
 * Receives a shared location link and checks both exits of the share page. The sender's place is
 * first turned into a short link through the local server. The link is then opened once and left
 * with Back, and opened again and used to plan a route. Each step that depends on the server polls
 * until its result is there.
 */
package com.belbetra.cm.ui.share.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.util.share.CldShareUtil;
import com.belbetra.hy.ui.navi.mode.CldModeA;
import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.hy.ui.navi.mode.CldNaviGuideTest;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPRoutePlanAPI.HPRPPosition;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A received location link opens B52_Share; Back returns to the map, "go here" plans the route there. */
@RunWith(RobolectricTestRunner.class)
public class CldModeB52_ShareTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @After
    public void tearDown() {
        // Resets the modes so the share page does not stay on the stack.
        new CldModeATest().resetModes();
    }

    @Test
    public void openSharedLocationAndGoThere() throws Exception {
        CldNaviGuideTest.moveTo(419040000, 143280000);
        CldModeATest.openMapFromStart();
        // the sender's phone made the link for its place
        Spec.PoiSpec place = Spec.PoiSpec.newBuilder().setName("南山物流园").setAddress("深圳市南山区")
                .setXy(Common.GeoPoint.newBuilder().setX(419100000).setY(143300000)).build();
        // Requests a short link for the place; the result is written to shareShortUrl later, hence
        // the wait below.
        CldShareUtil.setShareShortUrl(place);
        OlsServerRule.await(() -> CldShareUtil.shareShortUrl.length() > 0);

        CldShareUtil.openShareUrl(CldShareUtil.shareShortUrl);
        OlsServerRule.await(() -> HFModesManager.getCurrentMode() instanceof CldModeB52_Share);
        // Back from the share page must leave map A on top.
        CldModeATest.back();
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeA);

        // Opening the same link a second time shows the share page again.
        CldShareUtil.openShareUrl(CldShareUtil.shareShortUrl);
        OlsServerRule.await(() -> HFModesManager.getCurrentMode() instanceof CldModeB52_Share);
        HFModeFragment b52 = (HFModeFragment) HFModesManager.getCurrentMode();
        b52.findWidgetByName("btnSetpoint").getObject().performClick();

        HPRPPosition dest = new HPRPPosition();
        CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().getDestination(dest);
        assertEquals("南山物流园", dest.uiName);
        // The A2 class is looked up by name, and planning must have switched to it.
        assertTrue(CldNaviCtx.getClass("A2").isInstance(HFModesManager.getCurrentMode()));
    }
}
