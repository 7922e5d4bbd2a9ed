/*
 * Starts the stub online server, stores its base URL in the settings, then opens the launcher
 * activity and, if that starts one more activity, opens that one too. After each open the main
 * looper is idled, so posted start-up work runs. The result goes to standard output: first the
 * current mode or activity, then every visible non-empty text found by walking the view tree. The
 * drawn window is written out as a PNG.
 */
package com.belbetra.hy.frame;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.setting.CldSetting;

import olsstub.OlsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * README "Start" (host part only): Robolectric creates the application the manifest names; this starts the
 * replacement online server (stubs/ olsstub.OlsServer) and points the setting ols_server at it, opens the
 * manifest's launcher activity, follows it to the first screen, prints that screen's mode name and the texts
 * its widgets show, and saves target/start.png.  Run: mvn -B test -Dtest=AppStartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRunner {

    @Test
    public void start() throws Exception {
        OlsServer server = new OlsServer(0, null).start();
        // Stored before any activity opens, so the app's first requests go to the local server.
        CldSetting.put(CldDalKConfig.KEY_SVR, server.getBaseUrl());
        System.out.println("online server: " + server.getBaseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        // The launcher may hand over to another activity; only the first such Intent is followed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            try {
                screen = open(next);
            } catch (ClassNotFoundException e) {
                // Without that class, the launcher activity stays the reported screen.
                System.out.println("first screen " + next.getComponent().getClassName() + " is not in the build yet");
            }
        }
        System.out.println("screen: " + modeName(screen));
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // createBitmap refuses a zero width or height, so a view that was never measured still
        // gets a 1×1 bitmap.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // A relative path, resolved against the working directory of the test run.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass fails with ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the work the activity posted during start-up before the activity is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The current mode's name (its layout name without ".lay"), else the activity's class name. */
    private static String modeName(Activity screen) {
        HFModeWidget mode = HFModesManager.getCurrentMode();
        return mode != null ? mode.getName() + " (" + mode.getClass().getName() + ")" : screen.getClass().getName();
    }

    private static void printTexts(View v) {
        // A hidden or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
