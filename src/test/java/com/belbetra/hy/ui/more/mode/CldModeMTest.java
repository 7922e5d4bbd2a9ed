/*
 * Robolectric tests of the More page (CldModeM), opened from the map after the first-run set-up.
 * openMore goes through CldModeATest, row builds a group row from the page's expandable list, and
 * open taps an entry, records which page came up and returns to the mode named M. The tests cover
 * the entries' targets, fleet and activity entries that depend on server data, the user centre's
 * log-in and weather, dispatcher messages reaching the map's prompt, cloud sync of common places,
 * and exit.
 */
package com.belbetra.hy.ui.more.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.favorites.mode.CldModeM46;
import com.belbetra.cm.ui.mapmgr.mode.CldModeD1;
import com.belbetra.cm.ui.more.mode.CldModeM2;
import com.belbetra.cm.ui.popularize.CldModeM1;
import com.belbetra.cm.ui.scan.mode.CldModeM9;
import com.belbetra.cm.ui.ucenter.mode.CldModeLogin;
import com.belbetra.cm.util.hy.CldTmsMessageManager;
import com.belbetra.hy.ui.companystore.mode.CldModeF4A;
import com.belbetra.hy.ui.companystore.mode.CldModeY16;
import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.hy.ui.navi.mode.CldNaviGuideTest;
import com.belbetra.hy.ui.navi.mode.CldModeM21;
import com.belbetra.hy.ui.truck.mode.CldModeY1;
import com.belbetra.nv.favorites.CldOffenUsedFavorites;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.logo.CldKLogoAPI;
import com.belbetra.setting.CldSetting;


import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The More page, opened from the main map's "more" entry after the first-run truck parameters. */
@RunWith(RobolectricTestRunner.class)
public class CldModeMTest {

    /**
     * Test server for accounts, deliveries, favorites, logo activity and messages.
     */
    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @Before
    @After
    public void resetModes() {
        // Shared with the map tests, run before and after so modes from one test never reach the
        // next.
        new CldModeATest().resetModes();
    }

    private static HFModeWidget openMore() {
        // Goes through the map's start and taps its more button.
        HFModeWidget a = CldModeATest.openMapFromStart();
        CldModeATest.tap(a, "btnMore");
        return HFModesManager.getCurrentMode();
    }

    private static HFLayerWidget row(HFModeWidget m, int group) {
        // Widget id 1 is the page's list; each call builds a fresh group view from the adapter, so
        // a row always reflects the current data.
        ExpandableListView lv = (ExpandableListView) m.findWidgetById(1).getObject();
        return (HFLayerWidget) lv.getExpandableListAdapter().getGroupView(group, false, null, lv);
    }

    /** Taps the entry in its group's row and returns to the More page from the page it opened. */
    private static Class<?> open(HFModeWidget m, int group, String entry) {
        // The idle runs the mode switch the click posted before the current mode is read.
        row(m, group).findWidgetByName(entry).getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> page = HFModesManager.getCurrentMode().getClass();
        // Returning by the name M keeps the More page, so the next entry taps act on the same m.
        HFModesManager.returnToMode("M");
        return page;
    }

    @Test
    public void moreListsFourGroupsAndEachEntryOpensItsPage() {
        HFModeWidget m = openMore();
        assertTrue(m instanceof CldModeM);
        assertEquals("M", m.getName());
        ExpandableListView lv = (ExpandableListView) m.findWidgetById(1).getObject();
        assertEquals(4, lv.getExpandableListAdapter().getGroupCount());

        // Groups 2 and 3 hold the entries below; groups 0 and 1 are the user and enterprise rows
        // used by later tests.
        assertEquals(CldModeD1.class, open(m, 2, "btnOfflineMaps"));
        assertEquals(CldModeM21.class, open(m, 2, "btnSubwayMap"));
        assertEquals(CldModeM46.class, open(m, 2, "btnFavorites"));
        assertEquals(CldModeM9.class, open(m, 2, "btnFlicking"));
        assertEquals(CldModeY1.class, open(m, 2, "btnWagonparameter"));
        assertEquals(CldModeM1.class, open(m, 3, "btnActivity"));
        assertEquals(CldModeM2.class, open(m, 3, "btnSetUp"));
    }

    @Test
    public void afterLoginTheEnterpriseEntryLeadsToTheFleetList() throws Exception {
        OlsTestUser.initDevice();
        OlsTestUser.logIn("13900000001"); // the login fetches the driver's fleets
        // The login fetches the fleet list asynchronously; the entry is only checked once both
        // fleets are in.
        OlsServerRule.await(() -> CldKDeliveryAPI.getInstance().getAuthStoreCorpList().size() == 2);
        HFModeWidget m = openMore();
        View entry = row(m, 1).findWidgetByName("btnOwner5");
        assertEquals(View.VISIBLE, entry.getVisibility());
        ((cnv.hf.widgets.HFBaseWidget) entry).getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HFModeWidget y16 = HFModesManager.getCurrentMode();
        assertTrue(y16 instanceof CldModeY16);
        y16.findWidgetByName("btnMyGroups").getObject().performClick();
        OlsServerRule.await(() -> HFModesManager.getCurrentMode() instanceof CldModeF4A);
    }

    @Test
    public void activityFetchedAtTheStartShowsItsEntry() throws Exception {
        OlsTestUser.initDevice();
        // initDevice's start fetches the web activity, and the label shows only once it has
        // arrived.
        OlsServerRule.await(() -> CldKLogoAPI.getInstance().hasWebActivity());
        assertEquals("卡友节福利", text(row(openMore(), 3), "lblGift"));
    }

    @Test
    public void seededDriverLogsInOnTheUserCentreAndSeesHisName() throws Exception {
        OlsTestUser.initDevice();
        HFModeWidget m = openMore();
        row(m, 0).findWidgetByName("btnLogin").getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HFModeWidget login = HFModesManager.getCurrentMode();
        assertTrue(login instanceof CldModeLogin);
        ((EditText) login.findWidgetByName("edtName").getObject()).setText("13900000001");
        ((EditText) login.findWidgetByName("edtPwd").getObject()).setText("wrong");
        // A wrong password first: the server's message must come back as a toast before the
        // correct one is typed.
        CldModeATest.tap(login, "btnLogin");
        OlsServerRule.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findWidgetByName("edtPwd").getObject()).setText(OlsTestUser.PWD);
        CldModeATest.tap(login, "btnLogin");
        // A successful login closes the login page and returns to the same More instance.
        OlsServerRule.await(() -> HFModesManager.getCurrentMode() == m);
        // The idle lets the user row take the driver's name before the row is rebuilt and read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张师傅", text(row(m, 0), "lblLogin"));
        assertEquals(View.VISIBLE, row(m, 0).findWidgetByName("imgStar").getVisibility()); // certified driver
    }

    @Test
    public void aDispatcherMessageFetchedOnMoreShowsOnTheMapsPrompt() throws Exception {
        OlsTestUser.initDevice();
        OlsTestUser.logIn("13900000001");
        // The message is queued on the server before More opens; the messages button is what
        // fetches it.
        ols.server.delivery.send("13900000001", 1001, "新的运货任务");
        HFModeWidget m = openMore();
        CldModeATest.tap(m, "btnRight"); // messages
        OlsServerRule.await(() -> CldTmsMessageManager.getInstance().stickyNoteCacheMessage().size() == 1);
        // btnLeft goes back to the map, whose prompt shows the count of fetched messages.
        CldModeATest.tap(m, "btnLeft");
        HFModeWidget a = HFModesManager.getCurrentMode();
        assertTrue(a.findLayerByName("layPrompt1").getVisible());
        assertEquals("您有1条新消息", ((TextView) a.findWidgetByName("lblPrompt1").getObject()).getText().toString());
        CldModeATest.tap(a, "btnPrompt1");
        // Tapping the prompt clears the sticky cache to zero.
        assertEquals(0, CldTmsMessageManager.getInstance().stickyNoteCacheMessage().size());
    }

    @Test
    public void commonPlacesSyncDownloadsTheDriversCloudPlaces() throws Exception {
        OlsTestUser.initDevice();
        OlsTestUser.logIn("13900000001");
        Map<String, Object> depot = new HashMap<String, Object>();
        depot.put("index", 2);
        depot.put("name", "南山仓库");
        depot.put("x", 410320080);
        depot.put("y", 81133920);
        // The place is stored in the server under the logged-in user's kuid, at index 2, before
        // any sync.
        ols.server.favorites.add(CldKAccountAPI.getInstance().getKuid(), 2, depot);
        HFModeWidget m = openMore();
        // This entry opens CldModeM21, as the first test checks; butSynchronous is on that page.
        row(m, 2).findWidgetByName("btnSubwayMap").getObject().performClick();
        CldModeATest.tap(HFModesManager.getCurrentMode(), "butSynchronous");
        // The download is asynchronous, so the test polls the local common place at physical
        // position 2.
        OlsServerRule.await(() -> "南山仓库".equals(CldOffenUsedFavorites.getOffenUsedItemByPhysicalPosition(2).getName()));
        assertEquals(410320080, CldOffenUsedFavorites.getOffenUsedItemByPhysicalPosition(2).getPoint().getX());
    }

    @Test
    public void exitAsksThenLeaves() {
        HFModeWidget m = openMore();
        row(m, 3).findWidgetByName("btnSignout").getObject().performClick();
        // Sign-out asks first; the positive button is what ends the process.
        AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Returns null for a hidden widget, so an assertion on text fails on visibility and not with a
     * cast.
     */
    private static String text(HFLayerWidget row, String name) {
        View v = row.findWidgetByName(name);
        return v.getVisibility() == View.VISIBLE ? ((TextView) ((cnv.hf.widgets.HFBaseWidget) v).getObject()).getText().toString() : null;
    }

    @Test
    public void userCentreShowsTheWeatherOfTheCityWhereTheTruckIs() throws Exception {
        // 深圳南山（科技园）
        CldNaviGuideTest.moveTo(Math.round(113.9478 * 3600000), Math.round(22.5372 * 3600000));

        HFModeWidget m = openMore();
        // The city name is stored when the weather answer arrives; the idle then lets the row show
        // it.
        OlsServerRule.await(() -> "深圳".equals(CldSetting.getString("weather_cityname")));
        shadowOf(Looper.getMainLooper()).idle();
        HFLayerWidget user = row(m, 0);
        assertEquals("深圳", text(user, "lblCity"));
        assertEquals("18℃", text(user, "lblDegree"));
    }
}
