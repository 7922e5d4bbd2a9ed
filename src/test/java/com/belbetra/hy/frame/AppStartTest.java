package com.belbetra.hy.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.ui.share.mode.CldModeB52_Share;
import com.belbetra.cm.util.share.CldShareUtil;
import com.belbetra.hy.ui.navi.mode.CldModeA;
import com.belbetra.hy.ui.startup.mode.CldModeY1_S;
import com.belbetra.log.CldCrashHandler;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;
import com.belbetra.setting.CldSetting;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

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

    @Test
    public void sharedLinkOpenedFromOutsideShowsThePlace() throws Exception {
        Spec.PoiSpec place = Spec.PoiSpec.newBuilder().setName("南山物流园").setAddress("深圳市南山区")
                .setXy(Common.GeoPoint.newBuilder().setX(419100000).setY(143300000)).build();
        CldShareUtil.setShareShortUrl(place);
        OlsServerRule.await(() -> CldShareUtil.shareShortUrl.length() > 0);
        CldSetting.put("KEY_Y1_TRUCKPARAM_HASSET", true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(CldShareUtil.shareShortUrl));
        assertEquals(CldLauncherActivity.class.getName(), app().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name); // the manifest takes the short link
        Robolectric.buildActivity(CldLauncherActivity.class, view).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(HFMapActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        OlsServerRule.await(() -> HFModesManager.getCurrentMode() instanceof CldModeB52_Share);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南山物流园", ((HFLabelWidget) HFModesManager.getCurrentMode().findWidgetByName("lblName"))
                .getText().toString());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String launchAndGetNextActivity(Application app) {
        Activity launcher = Robolectric.buildActivity(CldLauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
