/*
 * Tests the common places screen M21. Each test builds a bare map activity and creates M21 through
 * the mode manager rather than through the main map. One test adds a place from a search result
 * and checks that it is stored at physical position 2. The other stores a place there first, then
 * renames and deletes it through the dialogs that the row's edit menu opens. No setup runs before
 * a test: the shared reset runs after each one and empties common place slots 0 to 5, so position
 * 2 starts empty for the next test.
 */
package com.belbetra.hy.ui.navi.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.search.mode.CldModeS1_H;
import com.belbetra.cm.ui.search.mode.CldSearchScreensTest;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.search.bean.Spec;
import com.belbetra.nv.favorites.CldOffenUsedFavorites;

import hmi.packages.HPOffenUsedAPI.HPOffenUsedItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Common places in M21: add a place picked from the search results; rename and delete one through the row's edit menu. */
@RunWith(RobolectricTestRunner.class)
public class CldModeM21Test {

    /**
     * Serves the search that addCommonPlace runs.
     */
    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @After
    public void tearDown() {
        // Clears modes and empties the common place slots, so a place stored by one test is not
        // seen by the next.
        new CldModeATest().resetModes();
    }

    /**
     * Runs every task queued on the main looper, so work that clicks post has finished before the
     * next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the edit menu of the first custom place (list group 0) and picks a menu entry. */
    private static AlertDialog menu(CldModeM21 m21, int item) {
        HFExpandableListWidget list = (HFExpandableListWidget) m21.findWidgetByName("ListSetUp");
        ExpandableListView lv = (ExpandableListView) list.getObject();
        HFLayerWidget row = (HFLayerWidget) lv.getExpandableListAdapter().getGroupView(0, false, null, lv);
        row.findWidgetByName("btnEdit").getObject().performClick();
        idle();
        // Picks the given entry in the edit menu dialog; the entry then opens its own dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        // After the click, the latest dialog is the one the chosen entry opened (rename or
        // delete), not the menu itself.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void addCommonPlace() throws Exception {
        CldNaviGuideTest.moveTo(410211600, 81146160); // the truck in Shenzhen, where the search data lies
        HFMapActivity map = Robolectric.buildActivity(HFMapActivity.class).setup().get();
        // M21 is created directly on a bare map activity, without going through the start screens.
        HFModesManager.createMode(new Intent(map, CldModeM21.class));
        idle();
        CldModeM21 m21 = (CldModeM21) HFModesManager.getCurrentMode();
        m21.findWidgetByName("btnAdd").getObject().performClick();
        idle();
        HFModeWidget s1 = HFModesManager.getCurrentMode();
        assertTrue(s1 instanceof CldModeS1_H);
        ((EditText) s1.findWidgetByName("edtSearch").getObject()).setText("加油站");
        s1.findWidgetByName("btnConfirm").getObject().performClick();
        // The shared search helper picks a result, which should add it as a common place and
        // return to M21.
        Spec.PoiSpec picked = CldSearchScreensTest.pickResult(1);

        assertTrue(HFModesManager.getCurrentMode() == m21);
        // The new place is expected at physical position 2, the slot left free by the reset.
        HPOffenUsedItem added = CldOffenUsedFavorites.getOffenUsedItemByPhysicalPosition(2);
        assertEquals(picked.getName(), added.getName());
        // The stored X is compared with the app's own conversion of the picked result, not with
        // the raw result coordinate.
        assertEquals(CldModeUtils.getNaviX(picked), added.getPoint().getX());
    }

    @Test
    public void renameThenDeleteCommonPlace() {
        HPOffenUsedItem place = new HPOffenUsedItem();
        place.setName("仓库");
        place.setTypeName("仓库");
        place.getPoint().setX(409000);
        place.getPoint().setY(256000);
        // Stores the place before M21 opens, so the list shows it as group 0, the row that menu()
        // edits.
        CldOffenUsedFavorites.setOffenUsed(-1, 2, place, 5);
        HFMapActivity map = Robolectric.buildActivity(HFMapActivity.class).setup().get();
        HFModesManager.createMode(new Intent(map, CldModeM21.class));
        idle();
        CldModeM21 m21 = (CldModeM21) HFModesManager.getCurrentMode();

        // Entry 1 opens a dialog whose view is the text field for the new name.
        AlertDialog rename = menu(m21, 1);
        ((EditText) shadowOf(rename).getView()).setText("二号仓库");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("二号仓库", CldOffenUsedFavorites.getOffenUsedItemByPhysicalPosition(2).getName());

        AlertDialog delete = menu(m21, 2);
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After deletion the slot still holds an item, but its name is null.
        assertNull(CldOffenUsedFavorites.getOffenUsedItemByPhysicalPosition(2).getName());
    }
}
