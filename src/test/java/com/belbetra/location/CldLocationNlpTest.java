package com.belbetra.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Network fixes reach the listener only inside China's longitude/latitude box. */
@RunWith(RobolectricTestRunner.class)
public class CldLocationNlpTest {

    private static Location fix(double lat, double lon, float accuracy) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void networkFixesInRangeReachListener() {
        final List<double[]> got = new ArrayList<double[]>();
        CldLocationNlp.setListener(new ICldLocationChangeListener() {
            public void onLocationChange(int type, double lat, double lon, int radius, double alt,
                    float bearing, long time, float speed) {
                got.add(new double[] {lat, lon, radius});
            }
        });
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new CldLocationNlp(),
                Looper.getMainLooper());

        shadowOf(lm).simulateLocation(fix(22.5406, 113.9473, 12.9f));
        shadowOf(lm).simulateLocation(fix(48.8566, 2.3522, 10f)); // Paris: outside, dropped
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        assertEquals(22.5406, got.get(0)[0], 1e-9);
        assertEquals(113.9473, got.get(0)[1], 1e-9);
        assertEquals(12, got.get(0)[2], 0);
    }
}
