/*
 * Drives the destination page's two picker buttons against the local search server. Each test
 * starts from map mode A, opens the destination page, switches to the K-friend or common-place
 * list, taps its first row and reads the planned destination back from the route-plan API. Every
 * helper that acts then idles the main looper, because mode switches and list updates are posted
 * there and assertions would otherwise still see the old screen. Tear-down resets the modes, so
 * the next test starts from an empty stack.
 */
package com.belbetra.cm.ui.route.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.search.mode.CldSearchScreensTest;
import com.belbetra.cm.util.share.CldShareUtil;
import com.belbetra.hy.ui.navi.mode.CldModeA;
import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.hy.ui.navi.mode.CldNaviGuideTest;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldOffenUsedFavorites;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** From the destination page R4: pick a K-friend shared place (R51A) or a common place (R51B). */
@RunWith(RobolectricTestRunner.class)
public class CldModeR51ABTest {

    /**
     * Serves the online requests of the share and search steps; the short link in pickSharedPlace
     * is made and opened through it.
     */
    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @Before
    public void setUp() {
        // Sets the vehicle position before the map activity is built, so the map and any route
        // planned later start from that point.
        CldNaviGuideTest.moveTo(419040000, 143280000);
        HFMapActivity map = Robolectric.buildActivity(HFMapActivity.class).setup().get();
        // Opens map mode A on top of the fresh activity; every test clicks btnGoWhere on this
        // mode.
        HFModesManager.createMode(new Intent(map, CldModeA.class));
        idle();
    }

    @After
    public void tearDown() {
        // Clears the mode stack, since the mode manager is reached through static calls and would
        // otherwise carry screens into the next test.
        new CldModeATest().resetModes();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(String name) {
        ((HFModeFragment) HFModesManager.getCurrentMode()).findWidgetByName(name).getObject().performClick();
        idle();
    }

    /** Taps the first row of the current list page and returns the planned destination. */
    private static HPRPPosition tapFirstRow() {
        ExpandableListView lv = (ExpandableListView) ((HFModeFragment) HFModesManager.getCurrentMode())
                .findWidgetByName("ListHistory").getObject();
        // Builds row 0's view from the adapter with no view to reuse, and reports a click at
        // position 0 with id 0 to the list's item-click handling.
        lv.performItemClick(lv.getExpandableListAdapter().getGroupView(0, false, null, lv), 0, 0);
        idle();
        HPRPPosition dest = new HPRPPosition();
        // getDestination fills the passed object, so the fresh position holds the route's end once
        // the tap has planned it.
        CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().getDestination(dest);
        return dest;
    }

    @Test
    public void pickSharedPlace() throws Exception {
        Spec.PoiSpec place = Spec.PoiSpec.newBuilder().setName("南山物流园").setAddress("深圳市南山区")
                .setXy(Common.GeoPoint.newBuilder().setX(419100000).setY(143300000)).build();
        CldShareUtil.setShareShortUrl(place);
        // The short link comes back from the server later, so the test polls until the field is
        // non-empty before using it.
        OlsServerRule.await(() -> CldShareUtil.shareShortUrl.length() > 0);
        CldShareUtil.openShareUrl(CldShareUtil.shareShortUrl); // a K-friend's link arrives
        // Opening the link shows the place on B52; returnMode pops that page, so the destination
        // page is reached from the map again.
        OlsServerRule.await(() -> "B52".equals(HFModesManager.getCurrentMode().getName()));
        HFModesManager.returnMode();
        idle();

        click("btnGoWhere");
        click("btnKFriends");
        // The place just received is expected in row 0, and its name becomes the destination's
        // uiName.
        assertEquals("南山物流园", tapFirstRow().uiName);
    }

    @Test
    public void pickCommonPlace() {
        HPOffenUsedItem depot = new HPOffenUsedItem();
        depot.setName("仓库");
        depot.getPoint().setX(419300000);
        depot.getPoint().setY(143100000);
        // Stores the depot as a common place before the page opens, so the list that
        // btnCommonPlace shows contains it; the destination is then checked by its X value,
        // 419300000.
        CldOffenUsedFavorites.setOffenUsed(-1, 2, depot, 5);

        click("btnGoWhere");
        click("btnCommonPlace");
        assertEquals(419300000, tapFirstRow().getPoint().getX());
    }

    @Test
    public void addCommonPlacePickedFromSearch() throws Exception {
        click("btnGoWhere");
        click("btnCommonPlace");
        // btnSet on the common-place page leads to the search input; after the keyword is
        // confirmed, pickResult waits for the result list and picks row 1.
        click("btnSet");
        ((EditText) ((HFModeFragment) HFModesManager.getCurrentMode()).findWidgetByName("edtSearch").getObject())
                .setText("加油站");
        click("btnConfirm");
        String picked = CldSearchScreensTest.pickResult(1).getName();
        // The pick returns to the common-place page R51B, which asks in a dialog whether to add
        // the place; the positive button confirms, and the new entry is then expected first in the
        // list.
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeR51B);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(picked, tapFirstRow().uiName);
    }
}
