package com.belbetra.nv.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.belbetra.cm.frame.CldNaviManager;
import com.belbetra.cm.listener.CldInitProgressListener;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Replays GPS_EMU.LOG (test resources): three valid GPRMC fixes, then one with status V. */
@RunWith(RobolectricTestRunner.class)
public class CldGpsEmulatorTest {

    @Test
    public void replayFeedsFixesToLocator() throws Exception {
        CldNaviManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new CldInitProgressListener(new Handler(Looper.getMainLooper())));
        try (InputStream in = getClass().getResourceAsStream("/GPS_EMU.LOG")) {
            Files.copy(in, new File(CldNvBaseEnv.getAppPath(), "GPS_EMU.LOG").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        final CountDownLatch fixes = new CountDownLatch(4);
        CldGpsEmulator.setLocatorListener(new ILocatorListener() {
            public void onLocChange(int type, long time, float accuracy) {
                fixes.countDown();
            }
        });
        CldGpsEmulator emu = new CldGpsEmulator();
        emu.setGpsEmuLoop(false);
        emu.setGpsEmuSpeed(20);
        emu.start();
        assertTrue(fixes.await(10, TimeUnit.SECONDS));
        Thread.sleep(200); // the last pause, then region and speed are recorded
        shadowOf(Looper.getMainLooper()).idle(); // location updates posted to the map updater

        // The V fix does not move the position: it stays at the last valid one (113°56.86'E 22°32.436'N).
        HPDefine.HPWPoint pos = CldLocator.getLocationPosition();
        assertEquals(410211600L, pos.x);
        assertEquals(81146160L, pos.y);
        assertEquals(410211600L, CldSetting.getLong("regmsg_x", 0));
        assertEquals(30 * 1.852, CldDriveAchievement.getInstance().getHighSpeed(), 0.01);
    }
}
