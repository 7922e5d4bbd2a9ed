/*
 * Runs the search screens end to end on top of main map A, with online requests answered by the
 * local server rule. The tests cover keyword search from the S2/S1 input pages to result list B1
 * and detail page B52, nearby search in B6, the city picker, the share-pick page S3, and bus line
 * details P3/B7. Screens are reached either by clicking widgets found by layout name or by
 * creating a mode from an Intent with one extra. Steps that go to the server are awaited by
 * polling the current mode's name or a label, while local steps only idle the main looper. Two
 * tests replace the server's nearby handler, one to return an empty second page and one to fail
 * the first request.
 */
package com.belbetra.cm.ui.search.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFViewPagerWidget;

import com.belbetra.cm.ui.adapter.SearchAdapt;
import com.belbetra.cm.ui.search.util.CldPoiSearch;
import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.cm.util.share.CldShareUtil;
import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.hy.ui.navi.mode.CldNaviGuideTest;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.h.R;
import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import olsstub.PoiSearchData;

/**
 * The search screens over the main map, against the local search server (data: stubs/ols/poi_search.txt;
 * Shenzhen has 10 gas stations, 10 repair shops near 科技园, bus line 26 has 4 stops).
 */
@RunWith(RobolectricTestRunner.class)
public class CldSearchScreensTest {

    /**
     * Each test can swap handlers on ols.server; otherwise the stub data is served.
     */
    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /** Degrees to the app's map units (1/3600000 degree). */
    private static long toMapUnits(double deg) {
        // Example: 113.9473 degrees × 3600000 = 410210280 units; Math.round takes the nearest
        // whole unit, so a slightly low double product does not drop the result by one.
        return Math.round(deg * 3600000);
    }

    /** The truck at 科技园大厦, the main map "A" open from the app's start. */
    @Before
    public void setUp() {
        // The position is set before the map opens, so searches and nearby queries are centred on
        // it.
        CldNaviGuideTest.moveTo(toMapUnits(113.9473), toMapUnits(22.5406));
        CldModeATest.openMapFromStart();
    }

    @After
    public void tearDown() {
        // Resets the modes, then idles so any work posted while closing runs before the next test.
        new CldModeATest().resetModes();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HFModeWidget open(Class<?> cls, String extra, String value) {
        // Uses the application as the Intent's context; the single extra is whatever the test
        // passes, such as a preset keyword.
        HFModesManager.createMode(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(extra, value));
        idle();
        return HFModesManager.getCurrentMode();
    }

    private static void click(HFModeWidget mode, String name) {
        mode.findWidgetByName(name).getObject().performClick();
        idle();
    }

    private static HFModeWidget awaitMode(final String name) throws Exception {
        // Polls until the named mode is on top; this is needed after steps whose result arrives
        // from the server.
        OlsServerRule.await(() -> name.equals(HFModesManager.getCurrentMode().getName()));
        return HFModesManager.getCurrentMode();
    }

    private static String text(HFModeWidget mode, String label) {
        // Casts to a label widget, so the name must belong to one.
        return ((HFLabelWidget) mode.findWidgetByName(label)).getText().toString();
    }

    /** The result list of B1. */
    private static ListView resultList(HFModeWidget b1) {
        // B1's result ListView is the first child of its layList layer.
        return (ListView) ((ViewGroup) b1.findLayerByName("layList").getObject()).getChildAt(0);
    }

    private static View row(HFModeWidget b1, int position) {
        ListView list = resultList(b1);
        // Creates a fresh row view from the adapter, with no view to reuse, so its buttons carry
        // the adapter's click handling for that position.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for the result list B1 and taps "map view" of a row: a waiting picker gets that place. */
    public static Spec.PoiSpec pickResult(int position) throws Exception {
        HFModeWidget b1 = awaitMode("B1");
        // The POI is read from the adapter's data before the click, because picking leaves B1 and
        // the caller compares against this row's data.
        Spec.PoiSpec poi = (Spec.PoiSpec) ((SearchAdapt) resultList(b1).getAdapter()).getList().get(position);
        row(b1, position).findViewById(R.id.havachilds_poi).findViewById(R.id.map_liner).performClick();
        idle();
        return poi;
    }

    /** The rows of a list widget. */
    private static ExpandableListView rows(HFModeWidget mode, String list) {
        return (ExpandableListView) mode.findWidgetByName(list).getObject();
    }

    private static void tapRow(ExpandableListView list, int index) {
        list.performItemClick(list.getExpandableListAdapter().getGroupView(index, false, null, list), index, index);
        idle();
    }

    @Test
    public void keywordSearchListsResultsShowsOneOnMapAndGoesThere() throws Exception {
        click(HFModesManager.getCurrentMode(), "edtSearch"); // the main map's search box
        HFModeWidget s2 = HFModesManager.getCurrentMode();
        assertEquals("S2", s2.getName());
        click(s2, "edtSearch"); // the read-only box opens the input page
        HFModeWidget s1 = HFModesManager.getCurrentMode();
        ((EditText) s1.findWidgetByName("edtSearch").getObject()).setText("加油站");
        click(s1, "btnConfirm");
        HFModeWidget b1 = awaitMode("B1");
        SearchAdapt adapt = (SearchAdapt) resultList(b1).getAdapter();
        assertEquals(8 + 1, adapt.getCount()); // a page of 8 of the 10 stations, then "load more"
        Spec.PoiSpec second = (Spec.PoiSpec) adapt.getList().get(1);
        assertTrue(second.getName().contains("加油站"));

        // The row's map button leaves B1 for B52, the place on the map, once the server answers.
        row(b1, 1).findViewById(R.id.havachilds_poi).findViewById(R.id.map_liner).performClick();
        HFModeWidget b52 = awaitMode("B52");
        assertEquals(second.getName(), text(b52, "lblName"));
        // One hot spot per shown result, the 8 of the first page, is placed on the map under the
        // tag searchResultTag.
        assertEquals(8, CldHotSpotManager.getInstatnce().getHotSpot("searchResultTag").size());

        // a tap on the screen at the first result's marker (40x40, its foot at the place) selects that result
        Spec.PoiSpec first = (Spec.PoiSpec) adapt.getList().get(0);
        // world2Screen gives the marker's place relative to the map view, and adding the map
        // view's window offset turns it into window coordinates.
        HPDefine.HPPoint at = CldCoordinateConvert.world2Screen(first.getXy().getX(), first.getXy().getY());
        int[] map = new int[2];
        ((HFModeFragment) b52).getMapWidget().getObject().getLocationInWindow(map);
        View screen = HFModesManager.getMapMode().getWindow().getDecorView();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Moving up by 20, half the 40-pixel marker height, puts the touch in the marker's
            // middle above its foot; a down and then an up at time 0 form one tap, dispatched
            // through the whole window.
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map[0] + at.x, map[1] + at.y - 20, 0));
        }
        idle();
        // The same B52 label now shows the first result, so the tap changed the selection without
        // leaving the mode.
        assertEquals(first.getName(), text(b52, "lblName"));

        click(b52, "btnSetpoint");
        // btnSetpoint plans a route to the shown place.
        assertTrue(CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().hasRoute());
    }

    @Test
    public void startNavigationFromAResultRowOpensGuidance() throws Exception {
        click(HFModesManager.getCurrentMode(), "edtSearch"); // S2
        click(HFModesManager.getCurrentMode(), "edtSearch"); // S1
        ((EditText) HFModesManager.getCurrentMode().findWidgetByName("edtSearch").getObject()).setText("加油站");
        click(HFModesManager.getCurrentMode(), "btnConfirm");
        HFModeWidget b1 = awaitMode("B1");
        // Unlike the map button, the row's navigation button goes straight to guidance A1.
        row(b1, 1).findViewById(R.id.havachilds_poi).findViewById(R.id.navi_liner).performClick();
        awaitMode("A1");
    }

    @Test
    public void mapPointConfirmedPlansARouteToIt() throws Exception {
        click(HFModesManager.getCurrentMode(), "edtSearch"); // the main map's search box
        click(HFModesManager.getCurrentMode(), "btnCollection"); // 地图选点
        click(HFModesManager.getCurrentMode(), "btnConfirm");
        // A point picked on the map and confirmed plans a route, shown on A2_h with the point's
        // default name.
        assertEquals("A2_h", HFModesManager.getCurrentMode().getName());
        assertEquals("地图上的点", CldRoute.getDestination().uiName);
    }

    @Test
    public void cityPickerListsProvincesAndTheirCities() throws Exception {
        click(HFModesManager.getCurrentMode(), "edtSearch"); // S2
        click(HFModesManager.getCurrentMode(), "edtSearch"); // S1
        HFModeWidget s1 = HFModesManager.getCurrentMode();
        click(s1, "btnSearch"); // 切换城市
        ExpandableListView cities = rows(HFModesManager.getCurrentMode(), "lstCity");
        assertEquals(1, cities.getExpandableListAdapter().getGroupCount()); // 广东省
        tapRow(cities, 0);
        // The province tap changes the list to 4 groups; row 1 is the city picked next.
        assertEquals(4, cities.getExpandableListAdapter().getGroupCount());
        tapRow(cities, 1); // 深圳市
        // Choosing a city returns to the same S1 instance, and its city button shows the short
        // name 深圳.
        assertTrue(HFModesManager.getCurrentMode() == s1);
        assertEquals("深圳", ((HFButtonWidget) s1.findWidgetByName("btnSearch")).getText().toString());
    }

    @Test
    public void emptyShortAndUnknownKeywords() throws Exception {
        // S2H opens with a keyword preset from the PoiName extra; 火星基地 is not in the stub data, so
        // confirming brings the no-result toast once the server answers.
        HFModeWidget s2 = open(CldModeS2H.class, "PoiName", "火星基地");
        click(s2, "btnConfirm");
        OlsServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.searchnoresult),
                ShadowToast.getTextOfLatestToast());

        click(s2, "edtSearch");
        HFModeWidget s1 = HFModesManager.getCurrentMode();
        assertEquals("S1", s1.getName());
        EditText edit = (EditText) s1.findWidgetByName("edtSearch").getObject();
        // An empty box is refused at once: the toast is checked right after the click, with no
        // waiting.
        click(s1, "btnConfirm");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("a");
        // A one-letter keyword is refused with the keyprompty text.
        click(s1, "btnConfirm");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.keyprompty),
                ShadowToast.getTextOfLatestToast());
        edit.setText("火星基地");
        click(s1, "btnConfirm");
        // Confirmed from S1, the same unknown keyword leads to page S31 instead of a toast.
        awaitMode("S31");
    }

    @Test
    public void nearbySearchPagesThroughResults() throws Exception {
        // jumpNear takes int map units; degrees near 113.9 and 22.5 convert to values that fit in
        // an int.
        CldPoiSearchUtil.jumpNear("科技园", (int) toMapUnits(113.9471), (int) toMapUnits(22.5402));
        idle();
        click(HFModesManager.getCurrentMode(), "btnCategory2"); // 汽修: 10 within 10 km
        HFModeWidget b6 = awaitMode("B6");
        assertEquals("附近汽修", text(b6, "lblTitle"));
        final ExpandableListView list = rows(b6, "lstPoi");
        // The first page shows 8 of the 10 shops.
        assertEquals(8, list.getExpandableListAdapter().getGroupCount());

        ((HFBaseWidget) ((HFExpandableListWidget) b6.findWidgetByName("lstPoi")).getFootorView())
                .getObject().performClick();
        // The second page holds the remaining 2, and the list then shows only those, not all 10.
        OlsServerRule.await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void nearbyPageThatComesBackEmptyKeepsTheShownPage() throws Exception {
        final PoiSearchData data = new PoiSearchData(Paths.get("stubs/ols/poi_search.txt"));
        // Only a request with start 0 gets the real data; any later page gets an empty result.
        ols.server.on("/ksearch/search/near", req -> "0".equals(req.get("start"))
                ? data.searchPoi(req.params, false).toByteArray()
                : Search.SearchResult.getDefaultInstance().toByteArray()); // page 2: nothing there now
        CldPoiSearchUtil.jumpNear("科技园", (int) toMapUnits(113.9471), (int) toMapUnits(22.5402));
        idle();
        click(HFModesManager.getCurrentMode(), "btnCategory2"); // 汽修
        HFModeWidget b6 = awaitMode("B6");
        HFLayerWidget footer = (HFLayerWidget) ((HFExpandableListWidget) b6.findWidgetByName("lstPoi")).getFootorView();
        footer.getObject().performClick();
        final HFLabelWidget pull = (HFLabelWidget) footer.findWidgetByName("lblPull1");
        // The footer falls back to offering page 2 again, and the 8 rows already shown stay.
        OlsServerRule.await(() -> "上拉加载第2页".equals(pull.getText().toString()));
        assertEquals(8, rows(b6, "lstPoi").getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void pickPointFromResultsSharesIt() throws Exception {
        HFModeWidget s2 = open(CldModeS2H.class, "PoiName", "停车场");
        click(s2, "btnConfirm");
        awaitMode("B1");
        @SuppressWarnings("unchecked")
        List<Spec.PoiSpec> found = (List<Spec.PoiSpec>) CldPoiSearch.getInstance().getPoiList(0);
        CldShareUtil.cldShareSearchResult = new ArrayList<Spec.PoiSpec>(found);
        // The extra is passed with a null value; S3 shows the copied results.
        HFModeWidget s3 = open(CldModeS3_H.class, CldModeS3_H.KEY_IS_SPEACH_RESULT, null);
        assertEquals("S3", s3.getName());
        tapRow(rows(s3, "ListLocation"), 1);

        // After the pick, the screen is back on B1.
        assertEquals("B1", HFModesManager.getCurrentMode().getName());
        // A chooser Intent was started, and the text of the send Intent it wraps begins with the
        // name of row 1's place.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(found.get(1).getName()));
    }

    @Test
    public void pickListPageThatFailsIsAskedForAgain() throws Exception {
        final PoiSearchData data = new PoiSearchData(Paths.get("stubs/ols/poi_search.txt"));
        // Records the start parameter of each nearby request; a thread-safe list is used because
        // the handler and the test's checks may run on different threads.
        final List<String> starts = new CopyOnWriteArrayList<String>();
        ols.server.on("/ksearch/search/near", req -> {
            starts.add(req.get("start"));
            if (starts.size() == 1) {
                throw new IOException("busy"); // the first try fails
            }
            return data.searchPoi(req.params, false).toByteArray();
        });
        // S3 is given a single place at the given point.
        CldShareUtil.cldShareSearchResult = new ArrayList<Spec.PoiSpec>(Arrays.asList(Spec.PoiSpec.newBuilder()
                .setName("科技园").setXy(Common.GeoPoint.newBuilder().setX((int) toMapUnits(113.9471))
                        .setY((int) toMapUnits(22.5402))).build()));
        HFModeWidget s3 = open(CldModeS3_H.class, CldModeS3_H.KEY_IS_SPEACH_RESULT, null);
        HFLayerWidget footer = (HFLayerWidget) ((HFExpandableListWidget) s3.findWidgetByName("ListLocation")).getFootorView();
        final HFLabelWidget pull = (HFLabelWidget) footer.findWidgetByName("lblPull1");
        final String pullUp = RuntimeEnvironment.getApplication().getString(R.string.pullup_to_load);
        footer.getObject().performClick();
        // After the failed request, the footer shows the pull-up prompt again.
        OlsServerRule.await(() -> pullUp.equals(pull.getText().toString()));

        Thread.sleep(800); // not a double pull
        footer.getObject().performClick();
        OlsServerRule.await(() -> starts.size() == 2);
        // The retry asks for the same start as the failed try, so the failed page is not skipped.
        assertEquals(starts.get(0), starts.get(1));
    }

    @Test
    public void busLineRowOpensDetailsThenLineOnMap() throws Exception {
        HFModeWidget s2 = open(CldModeS2H.class, "PoiName", "科技园"); // POIs, and lines 26, 226 stop there
        click(s2, "btnConfirm");
        HFModeWidget b1 = awaitMode("B1");
        // Row 0 is a bus line row; its top part opens the line's details.
        row(b1, 0).findViewById(R.id.route_item).findViewById(R.id.top_relay).performClick();
        HFModeWidget p3 = awaitMode("P3");
        assertEquals("26路(科技园-市民中心)", text(p3, "lblTitle"));
        assertEquals(4, rows(p3, "ListDetails").getExpandableListAdapter().getGroupCount());

        click(p3, "btnSearch");
        HFModeWidget b7 = awaitMode("B7");
        // The line map page has one pager page more than the 4 stops, and each stop gets a hot
        // spot under busLineStation.
        assertEquals(4 + 1, ((HFViewPagerWidget) b7.findWidgetByName("PageControl1")).getViewPager().getAdapter()
                .getCount());
        assertEquals(4, CldHotSpotManager.getInstatnce().getHotSpot("busLineStation").size());
    }

    @Test
    public void busLineRowWithoutBracketsShowsItsName() {
        // Uses the adapter alone, with no screen or server.
        SearchAdapt adapt = new SearchAdapt(RuntimeEnvironment.getApplication());
        adapt.getList().add(Spec.BusLineSpec.newBuilder().setName("机场快线").build());
        View row = adapt.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        // A line name with no bracketed part is shown unchanged.
        assertEquals("机场快线", ((TextView) row.findViewById(R.id.tvw_routename)).getText().toString());
    }
}
