/*
 * Drives the truck route list page inside a Robolectric map activity. Three truck parameters are
 * stored first, then the R1 page is created through HFModesManager. The test taps through to the
 * F3 preferences page, confirms a choice and returns to R1. It then checks both the stored route
 * preference and the text on R1's button 7.
 */
package com.belbetra.hy.ui.route.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.route.CldRoutePreUtil;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The truck route list: its preferences button opens F3; a confirmed change shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class CldModeR1Test {

    /**
     * Clears the mode stack and finishes the map mode so the next test starts with no leftover
     * pages.
     */
    @After
    public void tearDown() {
        HFModesManager.clearModes();
        if (HFModesManager.getMapMode() != null) {
            HFModesManager.getMapMode().finish();
        }
    }

    /**
     * Clicks the widget's view, then drains the main looper so any work the click queued on the
     * main thread, such as a page switch, has run before the caller reads the current mode.
     */
    private static void click(HFModeWidget mode, int id) {
        mode.findWidgetById(id).getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lessHighwayChosenInPreferencesShowsInTheList() {
        // R1 is opened with height, width and weight already stored, as after first-run setup.
        CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", "3.4~3.9m");
        CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME", "2.0~2.5m");
        CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME", "10~15吨");
        HFMapActivity map = Robolectric.buildActivity(HFMapActivity.class).setup().get();
        HFModesManager.createMode(new Intent(map, CldModeR1.class));
        shadowOf(Looper.getMainLooper()).idle();
        CldModeR1 r1 = (CldModeR1) HFModesManager.getCurrentMode();
        // Before any choice, button 7 shows the settings label.
        assertEquals("设置", r1.getButton(7).getText().toString());

        click(r1, 7); // 路线偏好
        CldModeF3 f3 = (CldModeF3) HFModesManager.getCurrentMode();
        click(f3, 7); // 少走高速
        click(f3, 2); // 确定

        // Confirming F3 returns to the same R1 instance, not a new one.
        assertTrue(HFModesManager.getCurrentMode() == r1);
        // The test expects the stored preference value 16 after that single choice.
        assertEquals(16, CldRoutePreUtil.getPreference());
        assertEquals("少走高速", r1.getButton(7).getText().toString());
    }
}
