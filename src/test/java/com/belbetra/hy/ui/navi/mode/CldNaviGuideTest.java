/*
 * Tests guidance, cruise and related screens, starting from a route planned on the main map.
 * planRoute opens the map with the 3.4~3.9m truck, queues a fix at the start and plans to the
 * given end. planThroughHeightLimit uses one fixed route and waits until exactly one limit is
 * known. Tests then drive the car with moveTo, or let simulated time pass on the main looper, and
 * read labels, mode identity and limit or avoid state. moveTo and planRoute are static and are
 * also called from the other test classes. The teardown resets modes and also clears avoided
 * limits, which would otherwise carry over into later tests.
 */
package com.belbetra.hy.ui.navi.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFViewPagerWidget;

import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.route.CldRoutePreUtil;
import com.belbetra.cm.util.search.CldNRPoiSearchUtil;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.hy.ui.route.mode.CldModeF31;
import com.belbetra.hy.ui.route.mode.CldModeT1;
import com.belbetra.hy.util.route.CldHyRouteUtil;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.kclan.CldKNvUser;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.OlsServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import hmi.packages.HPDefine;
import hmi.packages.HPLocAPI;
import hmi.packages.HPRoutePlanAPI;

/** Guidance reached from the route result (A2): A1 with its limit panel, A4, cruise A5, settings F33, along-route search F31. */
@RunWith(RobolectricTestRunner.class)
public class CldNaviGuideTest {

    /**
     * planRoute and the limit, k-friend and search lookups below rely on this rule.
     */
    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @After
    public void resetModes() {
        new CldModeATest().resetModes();
        CldHyRouteUtil.clearAvoidLimit(); // avoided limits are kept for the app's lifetime
        // The route's avoid list is cleared separately from the avoided limits, because tests fill
        // both.
        CldDriveRouteUtil.getAvoidBeanLst().clear();
    }

    /**
     * Builds one location record with blGPRMC set to 1 and the given x and y, then queues it on
     * the engine's location API. Whoever reads the queue, such as guidance, picks it up, which is
     * why callers often idle the looper afterwards.
     */
    public static void moveTo(long x, long y) {
        HPLocAPI.HPLocData fix = new HPLocAPI.HPLocData();
        fix.blGPRMC = 1;
        HPLocAPI.HPLocGpsMsgParams gps = new HPLocAPI.HPLocGpsMsgParams();
        gps.getLocator().X = x;
        gps.getLocator().Y = y;
        fix.getMsgParams().setLocSignal(gps);
        CldNvBaseEnv.getHpSysEnv().getLocAPI().addDataToQueue(fix, null);
    }

    /** Main map, truck 3.4~3.9m; a route from (x0,y0) to (x1,y1) planned; returns A2. */
    public static HFModeWidget planRoute(long x0, long y0, long x1, long y1) {
        // The returned map mode is ignored, because planning moves to a new current mode.
        CldModeATest.openMapFromStart();
        moveTo(x0, y0);
        HPRoutePlanAPI.HPRPPosition dest = new HPRoutePlanAPI.HPRPPosition();
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        p.setX(x1);
        p.setY(y1);
        dest.setPoint(p);
        dest.setName("终点");
        // The destination is always named "终点", whatever the coordinates are.
        CldUiRouteUtil.jumpHomePageToPlan(dest);
        shadowOf(Looper.getMainLooper()).idle();
        return HFModesManager.getCurrentMode();
    }

    private static String text(HFModeWidget mode, String name) {
        return ((TextView) mode.findWidgetByName(name).getObject()).getText().toString();
    }

    /** The route through the height limit 441900 (限高3.5米, half way, 14.4 km from the start); returns A2. */
    private static HFModeWidget planThroughHeightLimit() throws Exception {
        HFModeWidget a2 = planRoute(409000000, 82800000, 410000000, 82944000);
        // Planning alone is not enough: limits arrive asynchronously, and tests read distances to
        // this single limit.
        OlsServerRule.await(() -> CldLimitManager.getInstance().getLimitNum() == 1); // the truck's city's limits
        return a2;
    }

    @Test
    public void districtLimitsFollowTheCityTheTruckIsIn() throws Exception {
        CldModeATest.tap(planRoute(410436000, 81147600, 410000000, 82944000), "btnStart"); // 深圳 to 东莞
        CldLimitManager limits = CldLimitManager.getInstance();
        // The first wait fixes the district of the start city. The car then moves to the start
        // point of the height-limit route, and the district has to switch to 441900 once guidance
        // takes that fix.
        OlsServerRule.await(() -> limits.getDistrictLimitInfo() != null && limits.getDistrictLimitInfo().disTrictId == 440300);
        moveTo(409000000, 82800000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // guidance takes the fix
        OlsServerRule.await(() -> limits.getDistrictLimitInfo() != null && limits.getDistrictLimitInfo().disTrictId == 441900);
    }

    @Test
    public void guidanceShowsTheLimitAheadAndItsDistanceAsTheTruckMoves() throws Exception {
        CldModeATest.tap(planThroughHeightLimit(), "btnStart");
        HFModeWidget a1 = HFModesManager.getCurrentMode();
        assertTrue(a1 instanceof CldModeA1);
        // Right after starting, the remaining distance is the full 14.4 km to the limit.
        assertEquals("14.4公里", text(a1, "lblMeter"));

        moveTo(409400000, 82857600); // 40% of the way
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Worked example: (409400000−409000000)/(410000000−409000000) = 0.4, and the y values give
        // 57600/144000 = 0.4 as well. The limit is at half way, 14.4 km in, so the route is about
        // 28.8 km long. At 40% about 11.5 km are covered, which leaves about 2.9 km, if progress
        // along the route follows the straight line between the points.
        assertEquals("2.9公里", text(a1, "lblMeter"));
        CldModeATest.tap(a1, "imgLimit1"); // the limit panel
        assertTrue(a1.findLayerByName("layEnterprise").getVisible());
        assertEquals("距您2.9公里", text(a1, "lblPrompt1")); // a district limit has no road name

        moveTo(409600000, 82886400); // past it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 409600000 is 60% of the way, beyond the limit at 50%, so the distance label is hidden.
        assertFalse(a1.findWidgetByName("lblMeter").getVisible());
    }

    @Test
    public void functionButtonSwitchesToA4AndExitReturnsToGuidance() throws Exception {
        CldModeATest.tap(planThroughHeightLimit(), "btnStart");
        HFModeWidget a1 = HFModesManager.getCurrentMode();
        CldModeATest.tap(a1, "btnFunction");
        HFModeWidget a4 = HFModesManager.getCurrentMode();
        assertTrue(a4 instanceof CldModeA4);
        assertEquals("14.4公里", text(a4, "lblMeter"));
        CldModeATest.tap(a4, "btnExit");
        // Leaving A4 returns the very same A1 object, not a new guidance mode.
        assertSame(a1, HFModesManager.getCurrentMode());
    }

    @Test
    public void cruiseShowsTheLimitAheadAndMovesByItself() throws Exception {
        CldModeATest.tap(planThroughHeightLimit(), "btnSimulation");
        HFModeWidget a5 = HFModesManager.getCurrentMode();
        assertTrue(a5 instanceof CldModeA5);
        assertEquals("14.4公里", text(a5, "lblMeter"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds of simulated looper time bring the cruise 0.2 km closer to the limit, so
        // emulation advances on the looper's clock.
        assertEquals("14.2公里", text(a5, "lblMeter"));
        // Thirty simulated minutes run the cruise out. Exit must then leave A5 whichever screen it
        // leads to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30)); // to the end of the route
        CldModeATest.tap(a5, "btnExit");
        assertFalse(HFModesManager.getCurrentMode() instanceof CldModeA5);
    }

    @Test
    public void launchingAgainDuringCruiseEndsItAndLeavesTheCarWhereItIs() throws Exception {
        CldModeATest.tap(planThroughHeightLimit(), "btnSimulation");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Starting real guidance while the cruise runs ends emulation.
        CldGuide.launchNavigation(CldGuiderType.REAL, null);
        assertFalse(CldGuide.isInNaviEmuStatus());
        moveTo(409400000, 82857600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the cruise no longer moves the car back
        // Two simulated seconds later, the engine position still equals the queued fix. A cruise
        // still running would have moved it back along the route.
        HPDefine.HPWPoint p = CldNvBaseEnv.getHpSysEnv().getLocAPI().getCurrentPosition().getPosition();
        assertEquals(409400000L, p.x);
        assertEquals(82857600L, p.y);
    }

    @Test
    public void remainingDistanceAndTimeToAWaypointEndAtIt() throws Exception {
        planRoute(410436000, 81147600, 410000000, 82944000);
        HPRoutePlanAPI.HPRPPosition pass = new HPRoutePlanAPI.HPRPPosition();
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        p.setX(410184000);
        p.setY(81147600);
        pass.setPoint(p);
        // Replans with one waypoint that shares the start's y and lies between the start and the
        // destination x.
        CldDriveRouteUtil.calRoute(CldRoute.getStart(), CldRoute.getDestination(), Collections.singletonList(pass), null,
                1, 3, false, false);
        HPDefine.HPLongResult distance = new HPDefine.HPLongResult();
        HPDefine.HPLongResult time = new HPDefine.HPLongResult();
        CldGuide.getRemainDistanceAndTime(0, distance, time);
        // Segment 0 is the leg up to the waypoint. Remaining distance at index 0 is expected to
        // equal it exactly.
        int leg = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().getSegmentLength(0); // to the waypoint
        assertEquals(leg, distance.getData());
        // Worked example: 60 km/h is 60000 m per 3600 s, so t = leg·3600/60000 = leg·3.6/60
        // seconds. For a 1000 m leg that gives 60 s. The delta of 1 allows for rounding.
        assertEquals(leg * 3.6 / 60, time.getData(), 1); // at 60 km/h
    }

    @Test
    public void arrivingEndsGuidanceAndReturnsToTheMap() throws Exception {
        CldModeATest.tap(planRoute(410436000, 81147600, 410184000, 81147600), "btnStart");
        moveTo(410184000, 81147600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reaching the destination returns to the main map and ends guidance without any tap.
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeA);
        assertFalse(CldGuide.isInNaviStatus());
    }

    @Test
    public void exitEndsGuidance() throws Exception {
        CldModeATest.tap(planRoute(410436000, 81147600, 410184000, 81147600), "btnStart");
        CldModeATest.tap(HFModesManager.getCurrentMode(), "btnExit");
        // Exit during guidance leads back to a route result mode, not to the main map.
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeA2); // cancel branch: back to the route page (A2_h)
        assertFalse(CldGuide.isInNaviStatus());
    }

    @Test
    public void avoidingTheLimitInTheGuidancePanelReplansWithoutIt() throws Exception {
        CldModeATest.tap(planThroughHeightLimit(), "btnStart");
        HFModeWidget a1 = HFModesManager.getCurrentMode();
        CldModeATest.tap(a1, "imgLimit1");
        CldModeATest.tap(a1, "btnAvoid");
        // Avoiding from the panel leaves no limit on the replanned route, records exactly one
        // avoid bean and closes the panel.
        assertEquals(0, CldLimitManager.getInstance().getLimitNum());
        assertEquals(1, CldDriveRouteUtil.getAvoidBeanLst().size());
        assertFalse(a1.findLayerByName("layEnterprise").getVisible());
    }

    @Test
    public void alongRouteInformationListsTheLimitAndAvoidingItReturnsToGuidance() throws Exception {
        CldModeATest.tap(planThroughHeightLimit(), "btnStart");
        HFModeWidget a1 = HFModesManager.getCurrentMode();
        moveTo(409400000, 82857600); // 40% of the way
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CldModeATest.tap(a1, "btnAlongInfo");
        HFModeWidget t1 = HFModesManager.getCurrentMode();
        assertTrue(t1 instanceof CldModeT1);
        ViewPager pager = ((HFViewPagerWidget) t1.findWidgetByName("PageControl1")).getViewPager();
        HFLayerWidget limitPage = (HFLayerWidget) pager.getChildAt(0);
        ExpandableListView lv = (ExpandableListView) limitPage.findWidgetByName("lstTraffic").getObject();
        // Two groups: the district rule row at 0 and the height limit at 1, whose distance is read
        // from the truck's current position.
        assertEquals(2, lv.getExpandableListAdapter().getGroupCount()); // district rule row, the height limit
        HFLayerWidget row = (HFLayerWidget) lv.getExpandableListAdapter().getGroupView(1, false, null, lv);
        assertEquals("2.9公里", ((TextView) row.findWidgetByName("lblTraffic5").getObject()).getText().toString()); // from the truck
        row.findWidgetByName("btnbtnAvoid1").getObject().performClick();
        // 200 ms of simulated time are enough here for the avoid and the return to A1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertSame(a1, HFModesManager.getCurrentMode());
        assertEquals(0, CldLimitManager.getInstance().getLimitNum());
    }

    @Test
    public void kFriendsAroundTheRouteAreListedInAlongRouteInformation() throws Exception {
        // in Beijing, 京A司机 and 冀B老张 by the way, 津C小赵 far off
        CldModeATest.tap(planRoute(419000000, 143200000, 419200000, 143350000), "btnStart");
        // Waits until exactly two k-friends are found along the route, because the third one in
        // the fixture is expected to be left out.
        OlsServerRule.await(() -> CldKNvUser.getInstance().getRouteKFellow().size() == 2);
        CldModeATest.tap(HFModesManager.getCurrentMode(), "btnAlongInfo");
        HFModeWidget t1 = HFModesManager.getCurrentMode();
        CldModeATest.tap(t1, "btnList1"); // the k-friend page
        ViewPager pager = ((HFViewPagerWidget) t1.findWidgetByName("PageControl1")).getViewPager();
        // Which page holds the k-friend list is not fixed. The page whose list has an adapter set
        // is taken as the one shown.
        for (int i = 0; i < pager.getChildCount(); i++) { // the page whose list has an adapter
            HFLayerWidget page = (HFLayerWidget) pager.getChildAt(i);
            ExpandableListView lv = (ExpandableListView) page.findWidgetByName("lstKyou").getObject();
            if (lv.getExpandableListAdapter() != null) {
                assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
                return;
            }
        }
        // Reached only if no page's list got an adapter.
        throw new AssertionError("no k-friend page");
    }

    @Test
    public void changingLimitDriveInSettingsReplansOnClose() throws Exception {
        CldModeATest.tap(planThroughHeightLimit(), "btnStart");
        HFModeWidget a1 = HFModesManager.getCurrentMode();
        CldModeATest.tap(a1, "btnSet");
        HFModeWidget f33 = HFModesManager.getCurrentMode();
        assertTrue(f33 instanceof CldModeF33);
        boolean limitDrive = CldRoutePreUtil.getLiMitDrive();
        // A1 starts a thread when it opens that renews the limits. Sleeping first means `before`
        // is the object that thread produced, so the later identity check can only be satisfied by
        // the replan when the settings close.
        Thread.sleep(200); // A1's own limit renewal (a thread started on opening) is done
        CldLimitInfoBean before = CldLimitManager.getInstance().getCldLimitInfo().get(0);
        ExpandableListView lv = (ExpandableListView) f33.findWidgetByName("ListSetpoint").getObject();
        HFLayerWidget group = (HFLayerWidget) lv.getExpandableListAdapter().getGroupView(0, false, null, lv);
        group.findWidgetByName("CheckBox3").getObject().performClick(); // 限行规避
        CldModeATest.tap(f33, "btnComplete");
        assertSame(a1, HFModesManager.getCurrentMode());
        assertEquals(!limitDrive, CldRoutePreUtil.getLiMitDrive());
        // A new limit object, and not just the flipped preference, shows that closing the settings
        // replanned the route and renewed the limits.
        assertNotSame(before, CldLimitManager.getInstance().getCldLimitInfo().get(0));
    }

    @Test
    public void gasStationsAlongTheRouteAreFoundAndClearedForAnotherSearch() throws Exception {
        // 深南大道 from 车公庙 westwards: 科技园 station beside it, 西丽 (4.6 km north) not
        CldModeATest.tap(planRoute(410436000, 81147600, 410184000, 81147600), "btnStart");
        HFModeWidget a1 = HFModesManager.getCurrentMode();
        CldModeATest.tap(a1, "btnFoundWay");
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeF31);
        CldModeATest.tap(HFModesManager.getCurrentMode(), "btnGas");
        // The along-route search is asynchronous, so the test waits until it returns to A1 instead
        // of idling once.
        OlsServerRule.await(() -> HFModesManager.getCurrentMode() == a1);
        assertTrue(CldNRPoiSearchUtil.isHaveNRPoi());
        // While results are held, btnFoundWay clears them instead of opening F31.
        CldModeATest.tap(a1, "btnFoundWay"); // clears the results
        assertFalse(CldNRPoiSearchUtil.isHaveNRPoi());
        CldModeATest.tap(a1, "btnFoundWay");
        // Once the results are cleared, the same button opens F31 again.
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeF31);
    }
}
