/*
 * Tests the route result page that planning from the main map leads to. The setup opens the map
 * with the stored 3.4~3.9m truck, places the car at the start point, plans to 东莞南城, keeps the
 * resulting mode in a2, and waits until the limits of the truck's city raise the btnUpdate1 count
 * to "1". Each test then taps a button on a2 and follows the modes it opens: the route details
 * list, the preference screen, the avoided-restriction list and the cruise page. Several tests
 * check that the manager's current mode is that same a2 object again. Every test ends with the
 * shared reset, so the next setup starts from an empty mode stack.
 */
package com.belbetra.hy.ui.navi.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.util.route.CldAvoidBean;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.hy.ui.route.mode.CldModeT3;
import com.belbetra.hy.util.route.CldHyRouteUtil;
import com.belbetra.nv.route.listener.IAvoidRoadListner;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.hy.ui.route.mode.CldModeA21;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.ols.OlsServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

/** The route result page, opened when a destination chosen on the main map is planned. */
@RunWith(RobolectricTestRunner.class)
public class CldModeA2Test {

    /**
     * openMapFromStart, which the setup calls first, needs this rule in place, and
     * OlsServerRule.await polls the replies it serves.
     */
    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * Set once per test by the setup. Tests compare the current mode to this reference by identity
     * to prove they came back to the same page rather than a new one.
     */
    private HFModeWidget a2;

    @Before
    public void planFromTheMainMap() throws Exception {
        // openMapFromStart stores the three truck values, runs the launcher and the Y1_S screen,
        // and returns the map mode; its return value is not needed here.
        HFModeWidget a = CldModeATest.openMapFromStart(); // truck 3.4~3.9m tall
        // Queues a location fix so that the planning below starts from this point.
        CldNaviGuideTest.moveTo(409000000, 82800000);
        HPRoutePlanAPI.HPRPPosition dest = new HPRoutePlanAPI.HPRPPosition();
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        p.setX(410000000);
        p.setY(82944000);
        dest.setPoint(p);
        dest.setName("东莞南城");
        // Planning starts from the home page as a destination chosen on the map would; idling the
        // main looper next lets the planning and the mode switch complete.
        CldUiRouteUtil.jumpHomePageToPlan(dest);
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper is idle, the current mode is the result page that the planning opened.
        a2 = HFModesManager.getCurrentMode();
        // the limits of the truck's city (东莞: 限高3.5米 on the way) arrive after planning
        OlsServerRule.await(() -> "1".equals(text(a2, "btnUpdate1")));
    }

    @After
    public void resetModes() {
        // resetModes is an instance method, so a throwaway CldModeATest runs it. It finishes the
        // map, clears modes, the position, the place picker and the common place slots for the
        // next test.
        new CldModeATest().resetModes();
    }

    /**
     * Fails with a ClassCastException if the named widget does not wrap a TextView.
     */
    private static String text(HFModeWidget mode, String name) {
        return ((TextView) mode.findWidgetByName(name).getObject()).getText().toString();
    }

    @Test
    public void plannedRouteShowsItsDestinationAndRestrictionCount() {
        assertTrue(a2 instanceof CldModeA2);
        assertEquals("东莞南城", text(a2, "Label2"));
        // Only the label texts are compared, so these checks depend on the exact strings the page
        // formats.
        assertEquals("0", text(a2, "btnUpdate3"));
        assertEquals("限行1处", text(a2, "lblDistance"));
    }

    @Test
    public void theWholeRouteIsShownOnTheMap() {
        // Each pair holds the x and y of one route end: the start that the setup moved to and the
        // destination that it planned to.
        for (long[] end : new long[][] {{409000000, 82800000}, {410000000, 82944000}}) { // start, destination
            HPDefine.HPWPoint p = new HPDefine.HPWPoint();
            p.setX(end[0]);
            p.setY(end[1]);
            // The check relies on the conversion giving a screen point for both ends of the route
            // on the current map view.
            assertNotNull(CldCoordinateConvert.world2ScreenByVsn(0, p, true));
        }
    }

    @Test
    public void detailsButtonListsStartLegAndDestination() {
        CldModeATest.tap(a2, "btnDetails");
        HFModeWidget a21 = HFModesManager.getCurrentMode();
        assertTrue(a21 instanceof CldModeA21);
        ExpandableListView lv = (ExpandableListView) a21.findWidgetByName("ListDetails").getObject();
        // Three groups: the start row at 0, one leg at 1 and the destination at 2. Views are built
        // directly from the adapter with no parent convert view.
        assertEquals(3, lv.getExpandableListAdapter().getGroupCount());
        HFLayerWidget leg = (HFLayerWidget) lv.getExpandableListAdapter().getGroupView(1, false, null, lv);
        assertEquals("直行至东莞南城", ((TextView) leg.findWidgetByName("lblDistance").getObject()).getText().toString());
        HFLayerWidget end = (HFLayerWidget) lv.getExpandableListAdapter().getGroupView(2, false, null, lv);
        assertEquals("终点(东莞南城)", ((TextView) end.findWidgetByName("lblStroke").getObject()).getText().toString());
    }

    @Test
    public void detailsStartRowShowsTheStartNameInGrey() {
        CldModeATest.tap(a2, "btnDetails");
        HFModeWidget a21 = HFModesManager.getCurrentMode();
        ExpandableListView lv = (ExpandableListView) a21.findWidgetByName("ListDetails").getObject();
        HFLayerWidget start = (HFLayerWidget) lv.getExpandableListAdapter().getGroupView(0, false, null, lv);
        Spanned text = (Spanned) ((TextView) start.findWidgetByName("lblStroke").getObject()).getText();
        ForegroundColorSpan[] grey = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one colour span is allowed on the start text, so any extra span on "起点" would
        // fail here.
        assertEquals(1, grey.length);
        // The check below compares the span range with substring(2): the span has to begin right
        // after the two leading characters and run to the end of the text.
        assertEquals(Color.parseColor("#a0a0a0"), grey[0].getForegroundColor());
        // "起点" stays as it is, the bracketed start name is grey
        assertEquals(text.toString().substring(2),
                text.subSequence(text.getSpanStart(grey[0]), text.getSpanEnd(grey[0])).toString());
    }

    @Test
    public void lowerTruckSetInPreferencesReplansWithoutTheRestriction() {
        CldModeATest.tap(a2, "btnPreferences");
        CldModeATest.tap(HFModesManager.getCurrentMode(), "btnHeight");
        HFModeWidget y2 = HFModesManager.getCurrentMode();
        ExpandableListView lv = (ExpandableListView) y2.findWidgetByName("ListDetails").getObject();
        // Clicks item position 1 with id 1 of the height list, which the inline note gives as
        // 2.4~2.9m. That range stays under the route's 3.5 m limit, while the stored 3.4~3.9m
        // range reaches above it.
        lv.performItemClick(lv.getExpandableListAdapter().getGroupView(1, false, null, lv), 1, 1); // 2.4~2.9m
        shadowOf(Looper.getMainLooper()).idle();
        CldModeATest.tap(HFModesManager.getCurrentMode(), "btnConfirm");

        assertTrue(HFModesManager.getCurrentMode() == a2);
        // A restriction count of "0" shows that confirming replanned the route for the lower truck
        // and the limit no longer applies.
        assertEquals("0", text(a2, "btnUpdate1"));
    }

    @Test
    public void avoidedRestrictionIsListedAndCancelled() {
        // avoid the restriction as the guidance page does
        CldAvoidBean avoid = CldHyRouteUtil.createAvoidBeanbyLimit(CldLimitManager.getInstance().getCldLimitInfo().get(0));
        // Uses the first limit that the manager holds, which the setup's wait ensured is present.
        // On success the bean is put at the head of the route's avoid list, as the guidance page
        // records it.
        CldHyRouteUtil.avoidLimit(avoid, new IAvoidRoadListner() {
            public void onAvoidSucess() {
                CldDriveRouteUtil.getAvoidBeanLst().add(0, avoid);
            }

            public void onAvoidFail(int errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The avoid takes effect only after the main looper runs, and the restriction count then
        // drops to "0".
        assertEquals("0", text(a2, "btnUpdate1"));

        CldModeATest.tap(a2, "btnRight");
        HFModeWidget t3 = HFModesManager.getCurrentMode();
        assertTrue(t3 instanceof CldModeT3);
        ExpandableListView lv = (ExpandableListView) t3.findWidgetByName("ListAvoid").getObject();
        // One group, because the avoid list holds exactly the bean added above.
        assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        HFLayerWidget row = (HFLayerWidget) lv.getExpandableListAdapter().getGroupView(0, false, null, lv);
        assertEquals("东莞：莞太路立交桥限高3.5米，超高货车禁止通行。",
                ((TextView) row.findWidgetByName("lblRoadOpenT1").getObject()).getText().toString());
        row.findWidgetByName("btnAvoid").getObject().performClick();
        // Pressing the row's avoid button asks for confirmation, and the positive button cancels
        // the avoid.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(HFModesManager.getCurrentMode() == a2);
        assertTrue(CldDriveRouteUtil.getAvoidBeanLst().isEmpty());
        // With the avoid cancelled and the list empty, the replanned route passes the limit again
        // and the count returns to "1".
        assertEquals("1", text(a2, "btnUpdate1"));
    }

    @Test
    public void simulationOpensTheCruisePage() {
        CldModeATest.tap(a2, "btnSimulation");
        // Both the emulation flag and the A5 mode are checked, so opening the page without
        // starting emulation would fail.
        assertTrue(CldGuide.isInNaviEmuStatus());
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeA5);
    }
}
