/*
 * Robolectric test of the app feedback screen opened from the More page. It starts the map, opens
 * More, and clicks the feedback button in group 3 of the More list. It then submits once with no
 * text and once with text, against the fake server provided by OlsServerRule. Each click that
 * changes screens or shows a toast is followed by idling the main looper, so posted work runs
 * before the assertions.
 */
package com.belbetra.cm.ui.feedback.mode;

import static com.belbetra.cm.ui.feedback.mode.CldModeE44Test.edit;
import static com.belbetra.cm.ui.feedback.mode.CldModeE44Test.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.feedback.CldFeedbackUtils;
import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.ols.OlsServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** App feedback from the More page's entry (CldModeM:799): empty text is refused, then the typed text is sent. */
@RunWith(RobolectricTestRunner.class)
public class CldModeE11Test {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @After
    public void tearDown() {
        // Modes are reset after each test so that later tests do not inherit the screens opened
        // here.
        new CldModeATest().resetModes();
    }

    @Test
    public void appFeedbackNeedsTextThenIsSent() throws Exception {
        HFModeWidget a = CldModeATest.openMapFromStart();
        CldModeATest.tap(a, "btnMore");
        HFModeWidget m = HFModesManager.getCurrentMode();
        // The list is found by widget id 1, and the view for group 3 is built through the adapter
        // instead of by scrolling before its feedback button is clicked.
        ExpandableListView more = (ExpandableListView) m.findWidgetById(1).getObject();
        ((HFLayerWidget) more.getExpandableListAdapter().getGroupView(3, false, null, more))
                .findWidgetByName("btnFeedback").getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HFModeWidget e11 = HFModesManager.getCurrentMode();
        assertTrue(e11 instanceof CldModeE11);

        e11.findWidgetByName("btnRefer").getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty editor, submitting is refused with this toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // row and edit come from CldModeE44Test: row scrolls to the group and returns its visible
        // view.
        edit(row(e11, "ListQuestion", 0), "edtEditor_ML").setText("希望增加限高提醒的语音");
        shadowOf(Looper.getMainLooper()).idle(); // the screen is laid out again as the user types
        e11.findWidgetByName("btnRefer").getObject().performClick();
        // The report arrives asynchronously, so the test waits until the fake server has recorded
        // one before it checks the type.
        OlsServerRule.await(() -> !ols.server.feedback.reports.isEmpty());
        assertEquals(CldFeedbackUtils.TYPE_APP, ols.server.feedback.reports.get(0).get("type").getAsInt());
    }
}
