/*
 * Robolectric test of the POI information feedback screen. It builds a POI with an id, an address
 * and a location, and opens the feedback screen for it under an original name. It picks a place
 * through the map-pick search, edits the description, then submits first with a blank name and
 * then with a corrected name. The fake server from OlsServerRule records the report, and the test
 * checks its name, description, id, address and type.
 */
package com.belbetra.cm.ui.feedback.mode;

import static com.belbetra.cm.ui.feedback.mode.CldModeE44Test.edit;
import static com.belbetra.cm.ui.feedback.mode.CldModeE44Test.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.search.mode.CldSearchScreensTest;
import com.belbetra.cm.util.feedback.CldFeedbackUtils;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.ols.OlsServerRule;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** POI information feedback: pick the right place, correct the name; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
public class CldModeE41Test {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @After
    public void tearDown() {
        HFModesManager.clearModes();
    }

    @Test
    public void poiFeedbackPicksPlaceAndIsSent() throws Exception {
        // The map activity must exist before the feedback screen can be opened.
        Robolectric.buildActivity(HFMapActivity.class).setup();
        CldSearchSpec.CldPoiInfo poi = new CldSearchSpec.CldPoiInfo();
        poi.uid = "poi-88";
        poi.address = "加油站";
        poi.location = new LatLng();
        poi.location.longitude = 410000000;
        poi.location.latitude = 81000000;
        // The name passed here becomes the left part of the reported name.
        CldFeedbackUtils.createFeedback_POIDetails("老王餐馆", poi);
        shadowOf(Looper.getMainLooper()).idle();
        HFModeWidget e41 = HFModesManager.getCurrentMode();
        assertTrue(e41 instanceof CldModeE41);

        // "地图选点": the search screen searches the place's address; the second result is picked
        row(e41, "ListInformation", 1).findWidgetByName("btnMap").getObject().performClick();
        // pickResult(1) picks the second result and returns it, so the expected address comes from
        // the search and not from the POI.
        String picked = CldSearchScreensTest.pickResult(1).getName();
        // This compares identity: picking must return to this same E41, which keeps the state set
        // so far.
        assertTrue(HFModesManager.getCurrentMode() == e41);

        HFLayerWidget name = row(e41, "ListInformation", 0);
        // The picked place's name fills the address field of row 1.
        assertEquals(picked, edit(row(e41, "ListInformation", 1), "edtText2").getText().toString());
        edit(row(e41, "ListInformation", 6), "edtEditor_ML").setText("店名已改");
        HFBaseWidget submit = e41.findWidgetByName("btnRefer");
        // Spaces alone count as empty, so the name is trimmed before it is checked.
        edit(name, "edtText").setText("  ");
        submit.getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());

        edit(name, "edtText").setText("老王川菜馆");
        submit.getObject().performClick();
        OlsServerRule.await(() -> !ols.server.feedback.reports.isEmpty());
        JsonObject r = ols.server.feedback.reports.get(0);
        // The reported name joins the original and corrected names with '|'.
        assertEquals("老王餐馆|老王川菜馆", r.get("name").getAsString());
        assertEquals("店名已改", r.get("description").getAsString());
        assertEquals("poi-88", r.get("poiid").getAsString());
        // poiaddr carries the picked name, not the POI's own address field.
        assertEquals(picked, r.get("poiaddr").getAsString());
        assertEquals(CldFeedbackUtils.TYPE_POI_INFO, r.get("type").getAsInt());
    }
}
