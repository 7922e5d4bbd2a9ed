/*
 * Edits already stored truck parameters through the in-map pages CldModeY1 and CldModeY2, which
 * HFModesManager switches between inside one HFMapActivity rather than as separate activities. The
 * test seeds all three names and the HASSET flag, opens Y1, taps the weight row to open Y2 and
 * picks a new weight. It then checks the stored name, the item-count key and the label Y1 shows
 * afterwards.
 */
package com.belbetra.hy.ui.truck.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Editing the stored truck parameters in the map activity's Y1/Y2 pages, as More opens them. */
@RunWith(RobolectricTestRunner.class)
public class CldModeY1Test {

    /**
     * Drops all modes and finishes the map so the next test gets a new stack.
     */
    @After
    public void tearDown() {
        HFModesManager.clearModes();
        if (HFModesManager.getMapMode() != null) {
            HFModesManager.getMapMode().finish();
        }
    }

    private static HFExpandableListWidget list(HFModeWidget mode) {
        return (HFExpandableListWidget) mode.findWidgetById(2);
    }

    private static View row(HFExpandableListWidget list, int group) {
        ExpandableListView lv = (ExpandableListView) list.getObject();
        return lv.getExpandableListAdapter().getGroupView(group, false, null, lv);
    }

    private static void tapRow(HFExpandableListWidget list, int group) {
        ((ExpandableListView) list.getObject()).performItemClick(row(list, group), group, group);
        // Drains the main looper so any page switch queued by the tap has run before the caller
        // reads the current mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editWeightInY2ShowsInY1() {
        CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", "3.4~3.9m");
        CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME", "2.0~2.5m");
        CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME", "15~20吨");
        // Seeds the state of a user who has finished first-run setup.
        CldSetting.put("KEY_Y1_TRUCKPARAM_HASSET", true);
        HFMapActivity map = Robolectric.buildActivity(HFMapActivity.class).setup().get();
        // The same flag is also passed to Y1 as an Intent extra.
        HFModesManager.createMode(new Intent(map, CldModeY1.class).putExtra("KEY_Y1_TRUCKPARAM_HASSET", true));
        shadowOf(Looper.getMainLooper()).idle();
        CldModeY1 y1 = (CldModeY1) HFModesManager.getCurrentMode();

        // Row 2 is weight; tapping it makes Y2 the current mode.
        tapRow(list(y1), 2);
        CldModeY2 y2 = (CldModeY2) HFModesManager.getCurrentMode();
        // Picking row 3 in Y2 stores the value and returns to the same Y1 instance.
        tapRow(list(y2), 3);

        assertTrue(HFModesManager.getCurrentMode() == y1);
        assertEquals("10~15吨", CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME"));
        // The test expects 3 under Y2's item-count key, the same number as the row tapped.
        assertEquals(3, CldSetting.getInt(CldModeY2.KEY_Y1_WEIGHT_ITEMCOUNT));
        // A new group view is built from the adapter, so this checks that Y1's data was updated,
        // not a stale row.
        HFLayerWidget layer = (HFLayerWidget) row(list(y1), 2);
        assertEquals("10~15吨", ((TextView) layer.findWidgetByName("lblName1").getObject()).getText().toString());
    }
}
