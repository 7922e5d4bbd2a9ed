package com.belbetra.hy.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.hy.ui.navi.mode.CldModeA;
import com.belbetra.hy.ui.startup.mode.CldModeY1_S;
import com.belbetra.log.CldCrashHandler;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.setting.CldSetting;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void clearModes() {
        HFModesManager.clearModes();
    }

    @Test
    public void appStartsAndLauncherPicksFirstScreenFromStoredSetting() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CldHyApplication);
        assertSame(app, CldNaviCtx.getApplication());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CldCrashHandler);
        assertTrue(app.getDatabasePath("cldnavi.db").exists());
        assertTrue(new File(CldNaviCtx.getAppLogFilePath()).isDirectory());
        assertEquals(2, CldNvBaseEnv.getProjectType());

        assertEquals(CldModeY1_S.class.getName(), launchAndGetNextActivity(app));
        CldSetting.put("KEY_Y1_TRUCKPARAM_HASSET", true);
        assertEquals(HFMapActivity.class.getName(), launchAndGetNextActivity(app));
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeA);
    }

    private static String launchAndGetNextActivity(Application app) {
        Activity launcher = Robolectric.buildActivity(CldLauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
