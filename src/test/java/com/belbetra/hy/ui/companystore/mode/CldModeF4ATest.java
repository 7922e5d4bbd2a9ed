/*
 * Robolectric test of the fleet list. A seeded driver logs in, the map activity is built, and
 * CldWayBillUiUtil.jumpToMyGroups opens CldModeF4A once the server's fleets arrive. The test reads
 * the group rows from the ExpandableListView adapter, then checks that clicking the second row
 * starts a dial intent carrying that fleet's number.
 */
package com.belbetra.hy.ui.companystore.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.hy.util.waybill.CldWayBillUiUtil;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The driver's fleets: listed from the freight server; a tap dials the fleet. */
@RunWith(RobolectricTestRunner.class)
public class CldModeF4ATest {

    /**
     * Test freight server with the seeded driver and his two fleets.
     */
    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @After
    public void tearDown() {
        // Removes the modes this test opened so later tests in the process start from none.
        HFModesManager.clearModes();
    }

    @Test
    public void listsMyFleetsAndCallsOne() throws Exception {
        OlsTestUser.initDevice();
        OlsTestUser.logIn("13900000001");
        // The map activity must exist because the fleet page and its dial intent are started from
        // it.
        HFMapActivity map = Robolectric.buildActivity(HFMapActivity.class).setup().get();

        CldWayBillUiUtil.jumpToMyGroups();
        // The fleet list loads asynchronously, so the mode appears only after the server answers.
        OlsServerRule.await(() -> HFModesManager.getCurrentMode() instanceof CldModeF4A);
        HFModeWidget f4 = HFModesManager.getCurrentMode();
        ExpandableListView lv = (ExpandableListView) f4.findWidgetByName("ListBox1").getObject();
        assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
        // Builds group 1, the second fleet, as a fresh view with no convertView, so its labels
        // reflect the loaded data.
        HFLayerWidget row = (HFLayerWidget) lv.getExpandableListAdapter().getGroupView(1, false, null, lv);
        assertEquals("鹏城冷链运输", text(row, "lblName1"));
        assertEquals("075527005678", text(row, "lblDistance"));

        // Position 1 and id 1 address the same second group the row was built for.
        lv.performItemClick(row, 1, 1);
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075527005678", dial.getData().toString());
    }

    /**
     * Reads the TextView behind a named widget in a row.
     */
    private static String text(HFLayerWidget row, String name) {
        View v = row.findWidgetByName(name).getObject();
        return ((TextView) v).getText().toString();
    }
}
