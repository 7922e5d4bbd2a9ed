/*
 * Robolectric tests of the bus-line error report screen, plus the row and edit helpers that the
 * other feedback tests import. One test checks the hint, the disabled submit button and the
 * over-limit counter, then sends a valid report and waits for the screen to close. The other test
 * checks that text with a rejected word is not sent and that the screen stays open. The fake
 * server from OlsServerRule records the reports.
 */
package com.belbetra.cm.ui.feedback.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.feedback.CldFeedbackUtils;
import com.belbetra.ols.OlsServerRule;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bus-line error report (P3's error entry): the description is required, then the report reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class CldModeE44Test {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @After
    public void tearDown() {
        HFModesManager.clearModes();
    }

    static HFLayerWidget row(HFModeWidget m, String list, int group) {
        ExpandableListView lv = (ExpandableListView) m.findWidgetByName(list).getObject();
        lv.setSelectedGroup(group); // the user scrolls to the row
        // Idling lets the list lay out after the scroll, so the group's view is among the visible
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only visible children, so the group is shifted by the first visible
        // position: group 6 with position 4 first on screen is child 2.
        return (HFLayerWidget) lv.getChildAt(group - lv.getFirstVisiblePosition());
    }

    static EditText edit(HFLayerWidget row, String name) {
        // The widget's object is assumed to be an EditText; any other type throws
        // ClassCastException.
        return (EditText) row.findWidgetByName(name).getObject();
    }

    @Test
    public void buslineErrorReportNeedsDescriptionThenIsSent() throws Exception {
        Robolectric.buildActivity(HFMapActivity.class).setup();
        // Opens the screen for the bus line by its name and id, and the id must come back in the
        // report as buslineid.
        CldFeedbackUtils.createFeedback_BuslineDetails("B1路(火车站-机场)", "bl-1001");
        shadowOf(Looper.getMainLooper()).idle();
        HFModeWidget e44 = HFModesManager.getCurrentMode();
        assertTrue(e44 instanceof CldModeE44);

        EditText desc = edit(row(e44, "ListQuestion", 0), "edtEditor_ML");
        assertEquals("请描述多了/少了+错误线路名称，会提升审核效率（必填）", desc.getHint().toString());
        HFBaseWidget submit = e44.findWidgetByName("btnRefer");
        // Submit starts disabled while the required description is empty.
        assertFalse(submit.getObject().isEnabled());

        // over the limit the counter shows the text's length
        desc.setText(new String(new char[301]).replace('\0', '站'));
        // The 301-character text, made by turning each of 301 NUL characters into 站, is read at
        // once with no idle from row 0's counter. Row 0 is the first visible child after row()
        // scrolled to group 0.
        ExpandableListView lv = (ExpandableListView) e44.findWidgetByName("ListQuestion").getObject();
        HFBaseWidget num = ((HFLayerWidget) lv.getChildAt(0)).findWidgetByName("lblPages");
        // Past the limit, the counter still shows the full length over 300.
        assertEquals("301/300", ((android.widget.TextView) num.getObject()).getText().toString());
        desc.setText("少了火车站北站");
        shadowOf(Looper.getMainLooper()).idle(); // the screen is laid out again as the user types
        // A non-empty description within the limit enables submit once the screen has been laid
        // out again.
        assertTrue(submit.getObject().isEnabled());
        submit.getObject().performClick();
        OlsServerRule.await(() -> !ols.server.feedback.reports.isEmpty());
        JsonObject r = ols.server.feedback.reports.get(0);
        assertEquals("少了火车站北站", r.get("description").getAsString());
        assertEquals("bl-1001", r.get("buslineid").getAsString());
        assertEquals(CldFeedbackUtils.TYPE_BUSLINE_ERROR, r.get("type").getAsInt());
        // After a successful send the screen closes by itself, so the test waits for another mode
        // to become current.
        OlsServerRule.await(() -> !(HFModesManager.getCurrentMode() instanceof CldModeE44));
    }

    @Test
    public void reportWithSensitiveWordIsNotSent() throws Exception {
        Robolectric.buildActivity(HFMapActivity.class).setup();
        CldFeedbackUtils.createFeedback_BuslineDetails("B1路(火车站-机场)", "bl-1001");
        shadowOf(Looper.getMainLooper()).idle();
        HFModeWidget e44 = HFModesManager.getCurrentMode();
        edit(row(e44, "ListQuestion", 0), "edtEditor_ML").setText("车上有人赌博");
        shadowOf(Looper.getMainLooper()).idle();
        e44.findWidgetByName("btnRefer").getObject().performClick();
        // The rejection toast arrives asynchronously, so the test waits for it.
        OlsServerRule.await(() -> "您提交的内容含有敏感词，请修改后再提交".equals(ShadowToast.getTextOfLatestToast()));
        // No report reaches the server and E44 stays current, so the word is checked before
        // anything is sent.
        assertTrue(ols.server.feedback.reports.isEmpty());
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeE44);
    }
}
