/*
 * Checks CldModeUtils rules without real screens. The name tables are probed with bare fragments
 * that only report a layout name, and distance and time texts are compared as strings. The
 * orientation switch is driven on a real map activity; that test depends on call order, because
 * each call starts from the type the previous one set.
 */
package com.belbetra.cm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.text.Spannable;

import com.belbetra.ols.env.device.CldKDeviceAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

/** CldModeUtils rules the screens rest on: mode-name tables, distance/time texts, orientation switch. */
@RunWith(RobolectricTestRunner.class)
public class CldModeUtilsTest {

    /**
     * An anonymous fragment whose layout name is the given name plus .lay, so the tables are asked
     * about that bare name.
     */
    private static HFModeWidget mode(final String name) {
        return new HFModeFragment() {
            @Override
            protected String getModeName() {
                return name + ".lay";
            }
        };
    }

    @Test
    public void modeNameTables() {
        assertTrue(CldModeUtils.isMapMode(mode("A2")));
        assertFalse(CldModeUtils.isMapMode(mode("R1")));
        assertTrue(CldModeUtils.isnNaviMode(mode("A1")));
        assertFalse(CldModeUtils.isnNaviMode(mode("A")));
        assertTrue(CldModeUtils.isShowZoomButton(mode("B7")));
        assertFalse(CldModeUtils.isShowZoomButton(mode("A1")));
        assertFalse(CldModeUtils.isHasVoice(mode("R51")));
        assertTrue(CldModeUtils.isHasVoice(mode("A")));
        // travel: the five listed names, and any name not in the map table
        assertTrue(CldModeUtils.isTravelMode(mode("G5")));
        assertFalse(CldModeUtils.isTravelMode(mode("B1")));
        assertTrue(CldModeUtils.isTravelMode(mode("R1")));
    }

    /** A price text highlighted in two colours: each highlight covers its own part once the tags are gone. */
    @Test
    public void highlightsOfTwoColours() {
        // The <O> and <R> tags mark the two coloured parts and are removed from the text.
        Spannable s = CldModeUtils.formateName(RuntimeEnvironment.getApplication(), "满<O>100</O>减<R>20</R>");
        assertEquals("满100减20", s.toString());
        Set<String> parts = new HashSet<String>();
        // Collects the text each span covers; in a set, two spans on the same part count once, so
        // only which parts are covered matters.
        for (Object span : s.getSpans(0, s.length(), Object.class)) {
            parts.add(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
        }
        assertEquals(new HashSet<String>(Arrays.asList("100", "20")), parts);
    }

    @Test
    public void distanceAndReportTimeTexts() {
        // Zero metres is shown as 1米, not 0米.
        assertEquals("1米", CldModeUtils.getDistanceByLoc(0, false));
        assertEquals("850米", CldModeUtils.getDistanceByLoc(850, false));
        // 1550 m is rounded to one decimal, 1.6公里.
        assertEquals("1.6公里", CldModeUtils.getDistanceByLoc(1550, false));
        assertEquals("12公里", CldModeUtils.getDistanceByLoc(12000, false));
        // The true flag switches to the km unit.
        assertEquals("150km", CldModeUtils.getDistanceByLoc(150000, true));
        // Times are measured against the server time, so the offsets below are seconds before it.
        long now = CldKDeviceAPI.getSvrTime();
        // 150 seconds is 2.5 minutes and shows as 2分钟前, so minutes are rounded down.
        assertEquals("2分钟前", CldModeUtils.getReportTime(now - 150));
        // 5400 seconds is 1 hour and 30 minutes; whole hours drop the minutes part, as the next
        // case shows.
        assertEquals("1小时30分钟前", CldModeUtils.getReportTime(now - 5400));
        assertEquals("3小时前", CldModeUtils.getReportTime(now - 3 * 3600));
    }

    @Test
    public void orientationSwitch() {
        HFMapActivity map = Robolectric.buildActivity(HFMapActivity.class).setup().get();
        int initial = map.getRequestedOrientation();
        // starts as PORTRAIT, so a first PORTRAIT request changes nothing
        CldModeUtils.setOration(CldModeUtils.CldOrationType.PORTRAIT);
        assertEquals(initial, map.getRequestedOrientation());

        CldModeUtils.setOration(CldModeUtils.CldOrationType.LANDSCAPE);
        // LANDSCAPE asks the activity for the sensor-landscape orientation, and the manager then
        // reports landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, map.getRequestedOrientation());
        assertTrue(HFModesManager.isLandScapeMode());
        assertFalse(CldModeUtils.isPortraitScreen());

        // auto-rotate is off by default: a SENSOR request is refused and the type is kept
        CldModeUtils.setOration(CldModeUtils.CldOrationType.SENSOR);
        assertEquals(CldModeUtils.CldOrationType.LANDSCAPE, CldModeUtils.orationTypeBack);

        CldModeUtils.setOration(CldModeUtils.CldOrationType.PORTRAIT);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, map.getRequestedOrientation());
        assertTrue(CldModeUtils.isPortraitScreen());
    }
}
