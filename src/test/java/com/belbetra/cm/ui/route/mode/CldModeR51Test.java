/*
 * Checks the destination history page. Two routes are planned from a fixed position, the history
 * page is opened, and tapping an entry must plan a route to it and open guidance. Each calRoute
 * call records its destination, and the order of the two calls decides the row order the test
 * relies on.
 */
package com.belbetra.cm.ui.route.mode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.hy.ui.navi.mode.CldNaviGuideTest;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Destination history R51: every planned destination is listed, newest first; a tap plans to it again. */
@RunWith(RobolectricTestRunner.class)
public class CldModeR51Test {

    @After
    public void tearDown() {
        // Clears the modes and finishes the map activity, if one was made, so no screen or
        // activity carries into the next test.
        HFModesManager.clearModes();
        if (HFModesManager.getMapMode() != null) {
            HFModesManager.getMapMode().finish();
        }
    }

    /**
     * Builds a destination from a name and a point in the app's map units; only the name and the
     * point are set.
     */
    private static HPRPPosition place(String name, long x, long y) {
        HPRPPosition p = new HPRPPosition();
        p.setName(name);
        HPWPoint pt = new HPWPoint();
        pt.x = x;
        pt.y = y;
        p.setPoint(pt);
        return p;
    }

    @Test
    public void pickFromHistoryPlansRouteToIt() {
        CldNaviGuideTest.moveTo(419040000, 143280000);
        HFMapActivity map = Robolectric.buildActivity(HFMapActivity.class).setup().get();
        // Planned first, so with newest-first order 物流园 ends up in row 1 and 加油站 in row 0.
        CldDriveRouteUtil.calRoute(place("物流园", 419100000, 143300000));
        CldDriveRouteUtil.calRoute(place("加油站", 419050000, 143290000));
        // Lets the posted route work finish before the history page reads its list.
        shadowOf(Looper.getMainLooper()).idle();

        HFModesManager.createMode(new Intent(map, CldModeR51.class).putExtra("FromMode", true));
        shadowOf(Looper.getMainLooper()).idle();
        HFExpandableListWidget list = (HFExpandableListWidget) HFModesManager.getCurrentMode()
                .findWidgetByName("ListHistory");
        ExpandableListView lv = (ExpandableListView) list.getObject();
        // The two planned routes give two groups.
        assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
        // planned at once, then guidance (A1, message 2011)
        lv.performItemClick(lv.getExpandableListAdapter().getGroupView(1, false, null, lv), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A1", HFModesManager.getCurrentMode().getName());

        HPRPPosition dest = new HPRPPosition();
        CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().getDestination(dest);
        // Row 1 held the older destination, so the route now ends at 物流园.
        assertEquals("物流园", dest.uiName);
    }
}
