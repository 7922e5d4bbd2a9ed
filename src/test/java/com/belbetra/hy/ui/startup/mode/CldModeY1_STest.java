/*
 * Runs the first-run truck parameter page CldModeY1_S as its own Robolectric activity, apart from
 * the map. Every choice goes through pick, which captures the Intent Y1_S starts, builds
 * CldModeY2_S from it, taps a value there and resumes Y1_S. The tests then check what the complete
 * button and the back key do to the three stored names, the HASSET flag, the next started activity
 * and the process. Mode state shared through HFModesManager is cleared after each test.
 */
package com.belbetra.hy.ui.startup.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** First-run truck parameters, started as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class CldModeY1_STest {

    /**
     * One Y1_S controller per test, created fresh in setUp and moved through pause and resume by
     * pick.
     */
    private ActivityController<CldModeY1_S> y1;

    @Before
    public void setUp() {
        y1 = Robolectric.buildActivity(CldModeY1_S.class).setup();
    }

    @After
    public void tearDown() {
        HFModesManager.clearModes();
        if (HFModesManager.getMapMode() != null) {
            HFModesManager.getMapMode().finish();
        }
    }

    /**
     * On both Y1_S and Y2_S the parameter list is the widget with id 2.
     */
    static HFExpandableListWidget list(HFModeWidget mode) {
        return (HFExpandableListWidget) mode.findWidgetById(2);
    }

    static View row(HFExpandableListWidget list, int group) {
        ExpandableListView lv = (ExpandableListView) list.getObject();
        // Asks the adapter for a new group view with no view to reuse, so the result reflects the
        // adapter's current data rather than what is on screen.
        return lv.getExpandableListAdapter().getGroupView(group, false, null, lv);
    }

    /**
     * Passes the group index as both flat position and id, which matches the group while no group
     * above it is expanded; the looper is not idled here, and the started Intent is read straight
     * from the shadow.
     */
    static void tapRow(HFExpandableListWidget list, int group) {
        ((ExpandableListView) list.getObject()).performItemClick(row(list, group), group, group);
    }

    static String rowValue(HFExpandableListWidget list, int group) {
        HFLayerWidget layer = (HFLayerWidget) row(list, group);
        // The value shown in a row is the text of its lblName1 label.
        return ((TextView) layer.findWidgetByName("lblName1").getObject()).getText().toString();
    }

    /** Taps a row of Y1_S and the value row in the Y2_S it opens. */
    private void pick(int row, int value) {
        tapRow(list(y1.get()), row);
        // Y1_S opens Y2_S as a separate activity; the shadow records the Intent so Y2_S can be
        // built with the same extras.
        Intent intent = shadowOf(y1.get()).getNextStartedActivity();
        // Pausing Y1_S mirrors it going behind Y2_S; its rows are read only after the resume at
        // the end of this method.
        y1.pause();
        ActivityController<CldModeY2_S> y2 = Robolectric.buildActivity(CldModeY2_S.class, intent).setup();
        tapRow(list(y2.get()), value);
        // Choosing a value makes Y2_S finish itself, which is how control returns to Y1_S.
        assertTrue(y2.get().isFinishing());
        y2.pause().stop().destroy();
        y1.resume();
    }

    private void tapComplete() {
        y1.get().findWidgetById(5).getObject().performClick();
    }

    @Test
    public void pickEachValueThenCompleteStoresThemAndOpensTheMap() {
        // Row 0 starts with the unset label.
        assertEquals("未设置", rowValue(list(y1.get()), 0));
        pick(0, 3);
        pick(1, 1);
        pick(2, 4);
        // Worked example: value 3 in row 0 gave 3.4~3.9m, value 1 in row 1 gave 2.0~2.5m and value
        // 4 in row 2 gave 15~20吨.
        assertEquals("3.4~3.9m", rowValue(list(y1.get()), 0));
        assertEquals("2.0~2.5m", rowValue(list(y1.get()), 1));
        assertEquals("15~20吨", rowValue(list(y1.get()), 2));

        tapComplete();
        assertTrue(CldSetting.getBoolean("KEY_Y1_TRUCKPARAM_HASSET"));
        assertEquals("3.4~3.9m", CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME"));
        assertEquals("2.0~2.5m", CldSetting.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME"));
        assertEquals("15~20吨", CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME"));
        // Completing also makes the current mode the class CldNaviCtx maps to A and starts the map
        // activity, while Y1_S finishes.
        assertEquals(CldNaviCtx.getClass("A"), HFModesManager.getCurrentMode().getClass());
        assertEquals(HFMapActivity.class.getName(),
                shadowOf(y1.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(y1.get().isFinishing());
    }

    @Test
    public void completeIsInertUntilAllThreeAreSet() {
        // Only height and width are set; weight stays empty.
        pick(0, 0);
        pick(1, 2);
        tapComplete();
        // With one value missing, complete stores no flag, starts nothing and keeps Y1_S open.
        assertFalse(CldSetting.getBoolean("KEY_Y1_TRUCKPARAM_HASSET"));
        assertNull(shadowOf(y1.get()).getNextStartedActivity());
        assertFalse(y1.get().isFinishing());
        assertEquals("未设置", rowValue(list(y1.get()), 2));
    }

    @Test
    public void backBeforeCompleteClearsTheValuesAndLeaves() {
        pick(0, 2);
        pick(2, 0);
        // Back is sent straight to onKeyDown as a key-down event, without the matching key-up.
        y1.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Reading with a default of "" shows the chosen height and weight are no longer stored.
        assertEquals("", CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME", ""));
        assertEquals("", CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME", ""));
        assertFalse(CldSetting.getBoolean("KEY_Y1_TRUCKPARAM_HASSET"));
        assertTrue(y1.get().isFinishing());
        // Leaving before complete also kills the process, as recorded by Robolectric's
        // ShadowProcess.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
