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

import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.ui.search.util.PoiSelectedBean;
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

import java.lang.reflect.Field;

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
        Robolectric.buildActivity(HFMapActivity.class).setup();
        CldSearchSpec.CldPoiInfo poi = new CldSearchSpec.CldPoiInfo();
        poi.uid = "poi-88";
        poi.address = "深南大道100号";
        poi.location = new LatLng();
        poi.location.longitude = 410000000;
        poi.location.latitude = 81000000;
        CldFeedbackUtils.createFeedback_POIDetails("老王餐馆", poi);
        shadowOf(Looper.getMainLooper()).idle();
        HFModeWidget e41 = HFModesManager.getCurrentMode();
        assertTrue(e41 instanceof CldModeE41);

        // "地图选点": the point-choosing screen (S1_H, not in this build) answers through the pick listener
        ((HFBaseWidget) row(e41, "ListInformation", 1).findWidgetByName("btnMap")).getObject().performClick();
        Field f = CldPoiSearchUtil.class.getDeclaredField("mPoiSelectedListner");
        f.setAccessible(true);
        ((CldPoiSearchUtil.PoiSelectedListner) f.get(null))
                .onPoiselected(new PoiSelectedBean(410000500, 81000300, "深南大道102号"));
        shadowOf(Looper.getMainLooper()).idle();

        HFLayerWidget name = row(e41, "ListInformation", 0);
        assertEquals("深南大道102号", edit(row(e41, "ListInformation", 1), "edtText2").getText().toString());
        edit(row(e41, "ListInformation", 6), "edtEditor_ML").setText("店名已改");
        HFBaseWidget submit = (HFBaseWidget) e41.findWidgetByName("btnRefer");
        edit(name, "edtText").setText("  ");
        submit.getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());

        edit(name, "edtText").setText("老王川菜馆");
        submit.getObject().performClick();
        OlsServerRule.await(() -> !ols.server.feedback.reports.isEmpty());
        JsonObject r = ols.server.feedback.reports.get(0);
        assertEquals("老王餐馆|老王川菜馆", r.get("name").getAsString());
        assertEquals("店名已改", r.get("description").getAsString());
        assertEquals("poi-88", r.get("poiid").getAsString());
        assertEquals("深南大道102号", r.get("poiaddr").getAsString());
        assertEquals(CldFeedbackUtils.TYPE_POI_INFO, r.get("type").getAsInt());
    }
}
