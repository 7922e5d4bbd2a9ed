/*
 * Animates the Water marker on the map view opened by CldModeATest, advancing Robolectric's paused
 * main looper one frame at a time. Both tests read the marker back from CldCustomMarkManager after
 * every frame. They check that it moves or grows strictly monotonically, ends on its target, and
 * reports start then complete 0 to its listener. The map centre is fixed in setUp so
 * screen-to-world conversion gives the same points every run.
 */
package com.belbetra.nv.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.nv.map.CldCustomMarkManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.MapMarker;

import hmi.packages.HPDefine;
import hmi.packages.HPGestureRecognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Water drop/scale and the planner's scale animation, run frame by frame on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class CldMapAnimationTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * Listener callbacks in arrival order, as start and complete-with-code strings.
     */
    private final List<String> events = new ArrayList<String>();

    @After
    public void tearDown() {
        // Resets modes the same way CldModeATest does, so the next test opens the map from
        // scratch.
        new CldModeATest().resetModes();
    }

    @Before
    public void setUp() {
        CldModeATest.openMapFromStart(); // the map view is the app's
        HPDefine.HPWPoint c = new HPDefine.HPWPoint();
        c.x = 410211600L;
        c.y = 81146160L;
        // A fixed centre makes screen2World give the same expected positions in every run.
        CldMapApi.setNMapCenter(c);
    }

    /** Frame 0 runs at once, each next one 25 ms (500 ms / 20) later. */
    private static void runFrame(int frame) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame == 0 ? 0 : 25));
    }

    private MapMarker waterMarker() {
        // The Water marker is taken as the first custom overlay.
        return (MapMarker) CldCustomMarkManager.getInstatnce().getOverlayList().get(0);
    }

    private Water water() {
        Water w = new Water();
        w.setMapAnimationListener(new IMapAnimationListener() {
            public void onStart() {
                events.add("start");
            }

            public void onComplete(int statusCode) {
                events.add("complete " + statusCode);
            }
        });
        return w;
    }

    @Test
    public void waterDropFallsFrameByFrameToTarget() {
        Water w = water();
        // Drop at screen x 240, from y 100 down to y 355.
        w.startDropAnim(240, 100, 355);
        // Gestures are off while the drop runs and back on once it completes.
        assertTrue(!HPGestureRecognizer.getGestureEnabled());
        HPDefine.HPWPoint first = CldCoordinateConvert.screen2World(240, 100);
        // Starts at the largest value so the first frame's y always passes the strict less-than
        // check.
        long lastY = Long.MAX_VALUE;
        for (int frame = 0; frame < 10; frame++) {
            runFrame(frame);
            HPDefine.HPWPoint p = waterMarker().getPosition();
            assertEquals(first.x, p.x);
            assertTrue(p.y < lastY); // falls south every frame
            lastY = p.y;
        }
        // After ten frames the marker sits at the world y of the target screen point.
        assertEquals(CldCoordinateConvert.screen2World(240, 355).y, lastY);
        assertEquals("[start, complete 0]", events.toString());
        assertTrue(HPGestureRecognizer.getGestureEnabled());
    }

    @Test
    public void waterScaleGrowsFrameByFrame() {
        Water w = water();
        // The scale runs at screen point 240,400, from 0.1 up to 1.
        w.setWorldPos(CldCoordinateConvert.screen2World(240, 400));
        w.startScalAnim(0.1f, 1f);
        // Starting at 0 lets the first frame pass as long as its scale is positive.
        float last = 0;
        for (int frame = 0; frame < 10; frame++) {
            runFrame(frame);
            assertTrue(waterMarker().getScal() > last);
            last = waterMarker().getScal();
        }
        assertEquals(1f, last, 1e-6); // the last frame is the target scale
        assertEquals("[start, complete 0]", events.toString());
    }

}
