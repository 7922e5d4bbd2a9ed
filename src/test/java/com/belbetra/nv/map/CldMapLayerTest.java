/*
 * Checks hotspot groups and custom marks on the map view opened by CldModeATest, with the centre
 * fixed at CX, CY and the zoom stepped to level 6 so one pixel equals UPP6 world units. Markers
 * are placed by pixel offsets east of the centre. Hit tests use positions as of the last
 * updateMap, which posts the engine update and drains the main looper; the zoom test shows a
 * change is not seen before it. Taps are checked both by the boolean hit tests and by the overlay
 * lists passed to IOverlayListener, which clicks records.
 */
package com.belbetra.nv.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.ols.OlsServerRule;

import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Hotspot groups, custom marks, zoom and map update on the map view (480x800, centre at 240,400). */
@RunWith(RobolectricTestRunner.class)
public class CldMapLayerTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /** World units per pixel at zoom level 6. */
    private static final long UPP6 = 640;
    /**
     * World coordinates of the centre, screen point 240,400.
     */
    private static final long CX = 410211600L, CY = 81146160L;

    /**
     * One entry per onClick, copied so the record does not change if the caller's list is later
     * reused or changed.
     */
    private final List<List<Overlay>> clicks = new ArrayList<List<Overlay>>();
    private final IOverlayListener listener = new IOverlayListener() {
        @Override
        public void onClick(ArrayList<Overlay> overlays) {
            clicks.add(new ArrayList<Overlay>(overlays));
        }
    };

    @After
    public void tearDown() {
        new CldModeATest().resetModes();
    }

    @Before
    public void setUp() {
        CldModeATest.openMapFromStart(); // the map view is the app's
        HPDefine.HPWPoint c = new HPDefine.HPWPoint();
        c.x = CX;
        c.y = CY;
        CldMapApi.setNMapCenter(c);
        while (CldMapApi.getZoomLevel() > 6) CldMapController.getInstatnce().zoomIn();
        while (CldMapApi.getZoomLevel() < 6) CldMapController.getInstatnce().zoomOut();
    }

    /** A 40x20 marker dx pixels east of the centre at zoom level 6. */
    private static MapMarker marker(int dx) {
        MapMarker m = new MapMarker();
        m.setImageDesc(new MapMarker.MarkImageDesc(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        // Worked example: dx 100 gives x = CX + 64000, which at 640 units per pixel is 100 px
        // east, screen 340,400.
        p.x = CX + dx * UPP6;
        p.y = CY;
        m.setPosition(p);
        return m;
    }

    private static void updateMap() {
        // Hit tests reflect the last engine update, so this runs after changes and before checks.
        CldMapUpdater.postEnginUpdateCallBack();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotspotGroupsAddReplaceHideRemoveAndTap() {
        CldHotSpotManager hs = CldHotSpotManager.getInstatnce();
        hs.setHotSpotListener(listener);
        // a, a2 and limit sit at the centre; b is at screen 340,400.
        MapMarker a = marker(0), a2 = marker(0), b = marker(100), limit = marker(0);
        limit.setImageDesc(new MapMarker.MarkImageDesc(4107 * 100)); // engine picture, as CldLimitManager sets
        hs.addHotSpotGroup("limit", 20, new ArrayList<Overlay>(Arrays.asList(limit)));
        // limit has priority 20, search 13.
        hs.addHotSpotGroup("search", 13, new ArrayList<Overlay>(Arrays.asList(a, a2, b)));
        hs.setHotSpotGroupFocus("search", new ArrayList<Overlay>(Arrays.asList(a)));
        updateMap();

        // Higher priority group on top; in a group the focused marker is above the others.
        assertTrue(hs.notifyClickHotSpotList(241, 402));
        assertEquals(Arrays.asList(limit, a, a2), clicks.get(0));

        hs.setHotSpotGroupVisibleByKey("limit", false);
        hs.replaceHotSpotGroup("search", new ArrayList<Overlay>(Arrays.asList(b)));
        updateMap();
        // Nothing remains at the centre: limit is hidden and a, a2 were replaced.
        assertFalse(hs.isClickHotSpot(240, 400));
        assertTrue(hs.notifyClickHotSpotList(340, 400));
        assertEquals(Arrays.asList(b), clicks.get(1));

        hs.removeHotSpotGroup("search");
        updateMap();
        // After removal the tap hits nothing and the listener is not called again.
        assertFalse(hs.notifyClickHotSpotList(340, 400));
        assertEquals(2, clicks.size());
    }

    @Test
    public void groupHiddenTwiceIsShownAgainByOneShow() {
        CldHotSpotManager hs = CldHotSpotManager.getInstatnce();
        hs.addHotSpotGroup("limit", 20, new ArrayList<Overlay>(Arrays.asList(marker(0))));
        hs.setHotSpotGroupVisibleByKey("limit", false); // the route page pauses
        hs.setHotSpotGroupVisibleByKey("limit", false); // and pauses again
        // Hiding is not counted: one show after two hides returns true and makes the group
        // tappable again.
        assertTrue(hs.setHotSpotGroupVisibleByKey("limit", true));
        updateMap();
        assertTrue(hs.isClickHotSpot(240, 400));
    }

    @Test
    public void customMarksAddRemoveAndTap() {
        CldCustomMarkManager cm = CldCustomMarkManager.getInstatnce();
        cm.setCustomMarkListener(listener);
        // dx -100 puts the mark at screen 140,400.
        MapMarker m = marker(-100);
        cm.addOverlay(m);
        updateMap();
        // 150,395 is 10 px east and 5 px north of the mark.
        assertTrue(cm.isClickCustomMark(150, 395));
        assertTrue(cm.notifyClickCustomMarkList(150, 395));
        assertEquals(Arrays.asList(m), clicks.get(0));
        // The centre is 100 px from the mark, so no custom mark is hit.
        assertFalse(cm.notifyClickCustomMarkList(240, 400));

        cm.remove(m);
        updateMap();
        // Even the mark's own point misses once it is removed and the map updated.
        assertFalse(cm.isClickCustomMark(140, 400));
    }

    @Test
    public void scaledMarkerKeepsItsScaleWithNewImage() {
        CldCustomMarkManager cm = CldCustomMarkManager.getInstatnce();
        MapMarker m = marker(0);
        m.setScal(2); // 80x40
        // A new 40x20 image is set after the scale.
        m.setImageDesc(new MapMarker.MarkImageDesc(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        cm.addOverlay(m);
        updateMap();
        // 275,415 is 35 px east and 15 px south of the marker; the hit relies on the 80x40 size.
        assertTrue(cm.isClickCustomMark(275, 415));
    }

    @Test
    public void zoomInOutMovesMarkersOnMapUpdate() {
        CldHotSpotManager hs = CldHotSpotManager.getInstatnce();
        // marker(50) is 50 px east at level 6, screen 290,400.
        hs.addHotSpotGroup("poi", 10, new ArrayList<Overlay>(Arrays.asList(marker(50))));
        updateMap();
        assertTrue(hs.isClickHotSpot(290, 400));

        CldMapController.getInstatnce().zoomIn(); // twice the scale: 100 px east
        assertEquals(5, CldMapApi.getZoomLevel());
        assertTrue(hs.isClickHotSpot(290, 400)); // not redrawn yet
        updateMap();
        // After the update the marker is at 340, so 290 misses.
        assertFalse(hs.isClickHotSpot(290, 400));
        assertTrue(hs.isClickHotSpot(340, 400));

        // Twenty zoom-outs reach the minimum scale; twenty zoom-ins then end at level 0.
        for (int i = 0; i < 20; i++) CldMapController.getInstatnce().zoomOut();
        assertTrue(CldMapApi.isMinScal());
        for (int i = 0; i < 20; i++) CldMapController.getInstatnce().zoomIn();
        assertEquals(0, CldMapApi.getZoomLevel());
    }
}
