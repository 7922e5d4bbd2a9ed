/*
 * Robolectric test of the My Location screen, B51. It sets the current position, opens the map,
 * taps the location button and waits for the place name. It then shares the place by SMS, confirms
 * the share through a change on the sent-SMS URI, and goes back to the main map. The click helper
 * idles the main looper after each click, so screen changes run before the next assertion.
 */
package com.belbetra.cm.ui.route.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.share.SMSContentObservers;
import com.belbetra.hy.ui.navi.mode.CldModeA;
import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.hy.ui.navi.mode.CldNaviGuideTest;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.OlsServerRule;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My location: the main map's location button opens B51, which shows the place and shares it by SMS; Back returns to the map. */
@RunWith(RobolectricTestRunner.class)
public class CldModeB51Test {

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
    public void showMyLocationAndShareBySms() throws Exception {
        // Sets the position that My Location shows; CldModeR4Test reads the same x back through
        // "my location".
        CldNaviGuideTest.moveTo(419040000, 143280000);
        CldModeATest.openMapFromStart();
        HFMapActivity map = HFModesManager.getMapMode();
        CldNvBaseEnv.getHpSysEnv().getMapView().setCursorMode(0);

        click("btnPostion");
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeB51);
        CldModeB51 b51 = (CldModeB51) HFModesManager.getCurrentMode();
        TextView name = (TextView) b51.findWidgetByName("lblName").getObject();
        // The name is filled in asynchronously, so the test waits until it is non-empty.
        OlsServerRule.await(() -> name.getText().length() > 0);

        click("btnShare1");
        // getNextStartedActivity returns the SMS intent that the share started.
        Intent sms = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body must contain the place name shown on screen.
        assertTrue(sms.getStringExtra("sms_body").contains(name.getText()));
        // the SMS app stores the sent message
        map.getContentResolver().notifyChange(Uri.parse("content://sms/sent"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SMSContentObservers.getSMSObserverStatus());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click("btnLeft");
        // btnLeft leaves B51 for the main map mode.
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeA);
    }
}
