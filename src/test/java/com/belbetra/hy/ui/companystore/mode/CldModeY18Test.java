/*
 * Robolectric tests of the delivery-confirmation activity CldModeY18 and the delivery features
 * around it. openY18 logs the seeded driver in, goes from the map's waybill button to CldModeY28,
 * taps confirm and builds CldModeY18 from the intent the map mode then starts. addPhoto imitates
 * the source-choice page and the camera: it drives CldModeF81A, hands its result back, then writes
 * a JPEG to the output address the camera intent carries. Other tests cover amount checks, the
 * Android 7 file-address rule, position upload on a district change, and a tap on a store marker.
 */
package com.belbetra.hy.ui.companystore.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.MotionEvent;
import cnv.hf.widgets.HFModeFragment;
import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.map.Overlay;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import hmi.packages.HPDefine;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import android.widget.TextView;

import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.hy.ui.waybill.mode.CldModeF81A;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.hy.util.waybill.CldWayBillCacheUtil;
import com.belbetra.hy.ui.navi.mode.CldModeATest;
import com.belbetra.hy.ui.navi.mode.CldNaviGuideTest;
import com.belbetra.hy.ui.waybill.mode.CldModeY28;
import com.belbetra.nv.h.R;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Delivery confirmation: the amount received, a receipt photo from the camera, then the receipt is stored. */
@RunWith(RobolectricTestRunner.class)
public class CldModeY18Test {

    /**
     * The server's delivery records (receipts, positions) are what the tests assert on.
     */
    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @Before
    @After
    public void resetModes() {
        // Run both before and after so leftover modes neither leak in nor out.
        new CldModeATest().resetModes();
    }

    /** A seeded driver logged in: the map's waybill button, then the waybill page's confirm loads his task. */
    private static CldModeY18 openY18(OlsServerRule ols) throws Exception {
        // Assumes a fresh device and the seeded driver with two fleets, which the await checks
        // before going on.
        OlsTestUser.initDevice();
        OlsTestUser.logIn("13900000001");
        OlsServerRule.await(() -> CldKDeliveryAPI.getInstance().getMyGroups().size() == 2);
        HFModeWidget a = CldModeATest.openMapFromStart();
        assertTrue(a.findWidgetByName("btnWaybill").getVisible());
        CldModeATest.tap(a, "btnWaybill");
        HFModeWidget y28 = HFModesManager.getCurrentMode();
        assertTrue(y28 instanceof CldModeY28);
        // Clears the cached task detail before confirm, so the detail later read from the cache is
        // the one this confirm loads.
        CldWayBillCacheUtil.setmCldDeliTaskDetail(null);
        CldModeATest.tap(y28, "btnConfirm");
        // The confirm starts CldModeY18 from the map activity only after its task loads, so the
        // wait polls the started-activity queue without consuming it.
        ShadowActivity map = shadowOf(HFModesManager.getMapMode());
        OlsServerRule.await(() -> map.peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CldModeY18.class, map.getNextStartedActivity()).setup().get();
    }

    @Test
    public void confirmDeliveryWithAmountAndPhoto() throws Exception {
        CldModeY18 y18 = openY18(ols);
        assertEquals("华润万家(科技园店)", text(y18, R.id.billname));
        // 1280.50 received minus 1200 typed gives the 80.50 return amount shown below.
        assertEquals("1280.50", text(y18, R.id.receivable_money));

        ((TextView) y18.findViewById(R.id.real_getmoney)).setText("1200");
        assertEquals("80.50", text(y18, R.id.retrunmoney_view));
        // The return reason shown when part of the amount is returned.
        assertEquals("客户原因", text(y18, R.id.return_reason));
        addPhoto(y18);

        y18.findViewById(R.id.done_btn).performClick();
        // Upload is asynchronous; the JSON receipt holds the waybill, both amounts, the reason and
        // one image.
        OlsServerRule.await(() -> !ols.server.delivery.receipts.isEmpty());
        JsonObject r = ols.server.delivery.receipts.get(0);
        assertEquals("WB20261217001", r.get("waybill").getAsString());
        assertEquals(1200f, r.get("real_amount").getAsFloat(), 0.001);
        assertEquals(80.5f, r.get("return_amount").getAsFloat(), 0.001);
        assertEquals("客户原因", r.get("return_desc").getAsString());
        assertEquals(1, r.getAsJsonArray("images").size());
        // The store's status in the cached detail changes only after the upload is acknowledged.
        OlsServerRule.await(() -> CldWayBillCacheUtil.getmCldDeliTaskDetail().store.get(0).storestatus == 2);
    }

    /** Adds a photo: the source page answers "camera", the camera writes its picture to the address it is given. */
    private static void addPhoto(CldModeY18 y18) throws Exception {
        // The first tap with no photo opens the source page for a result; its intent is used to
        // build CldModeF81A.
        y18.findViewById(R.id.takepic1_btn).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(y18).getNextStartedActivityForResult();
        ActivityController<CldModeF81A> f81c = Robolectric.buildActivity(CldModeF81A.class, chooser.intent).setup();
        CldModeF81A f81 = f81c.get();
        f81.findWidgetByName("btnCamera").getObject().performClick();
        // Closing the page fully before passing its result back mirrors a real return to
        // CldModeY18.
        f81c.pause().stop().destroy();
        // Only the result code goes back, with no data; the camera request that follows shows the
        // camera was chosen.
        shadowOf(y18).receiveResult(chooser.intent, shadowOf(f81).getResultCode(), null);
        Intent camera = shadowOf(y18).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera app runs, so a 40 × 30 JPEG is written to the output address for CldModeY18 to
        // read.
        try (OutputStream o = y18.getContentResolver().openOutputStream(out)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(y18).receiveResult(camera, Activity.RESULT_OK, null);
        // The delete button showing means slot 1 now holds the photo.
        OlsServerRule.await(() -> y18.findViewById(R.id.deletepic1_btn).getVisibility() == View.VISIBLE);
    }

    /** As from Android 7 on, a file address handed to another app throws; the camera and the viewer can still reach the photo. */
    @Test
    public void theReceiptPhotoIsTakenAndPreviewedOnAndroid7On() throws Exception {
        CldModeY18 y18 = openY18(ols);
        // Hidden StrictMode method, reached by reflection; the finally block restores LAX so later
        // tests are unaffected.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        try {
            addPhoto(y18);
            // With a photo in slot 1 the same button opens a viewer, started as a plain activity.
            y18.findViewById(R.id.takepic1_btn).performClick();
            Intent view = shadowOf(y18).getNextStartedActivity();
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (InputStream in = y18.getContentResolver().openInputStream(view.getData())) {
                // The viewer's content address must give back as many bytes as the stored file
                // has.
                assertEquals(new File(y18.imgPath.get(0)).length(), in.readAllBytes().length);
            }
        } finally {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    /** Guided from 深圳 into 东莞 during the delivery: the app uploads the truck's position to the freight service. */
    @Test
    public void districtChangeDuringTheDeliveryUploadsThePosition() throws Exception {
        openY18(ols);
        // Plans a route from the first point to the second, then starts guidance from the
        // resulting mode.
        CldModeATest.tap(CldNaviGuideTest.planRoute(410436000, 81147600, 410000000, 82944000), "btnStart");
        CldNaviGuideTest.moveTo(409000000, 82800000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // guidance takes the fix
        // The upload must carry the new region code, the new x and the store id s1, and the
        // district limits must have loaded as well.
        OlsServerRule.await(() -> ols.server.delivery.positions.stream()
                .anyMatch(p -> p.get("regioncode").getAsInt() == 441900 && p.get("x").getAsLong() == 409000000L
                        && "s1".equals(p.get("storeid").getAsString()))
                && CldLimitManager.getInstance().getDistrictLimitInfo() != null); // 东莞's limits in too
    }

    /** A tap on the map at a store's marker goes to the delivery listener, which opens the waybill page. */
    @Test
    public void tapOnAStoreMarkerOpensTheWaybillPage() {
        HFModeWidget a = CldModeATest.openMapFromStart();
        HPDefine.HPWPoint p = CldMapApi.getNMapCenter();
        // The marker's data object is a delivery store; this is what sends its tap to the delivery
        // listener.
        MapMarker store = new MapMarker();
        store.setPosition(p);
        store.setImageDesc(new MapMarker.MarkImageDesc(1));
        store.setDataEx(new CldSapKDeliveryParam.CldDeliTaskStore());
        CldHotSpotManager.getInstatnce().addHotSpotGroup("store", 1, new ArrayList<Overlay>(Arrays.asList(store)));
        // Screen point of the map centre, where the marker was placed.
        HPDefine.HPPoint at = CldCoordinateConvert.world2Screen(p.x, p.y);
        View map = ((HFModeFragment) a).getMapWidget().getObject();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point, offset 20 pixels up, make the tap.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y - 20, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HFModesManager.getCurrentMode() instanceof CldModeY28);
    }

    /**
     * Reads a TextView of the activity by resource id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void amountOverReceivableIsRefused() throws Exception {
        CldModeY18 y18 = openY18(ols);
        ((TextView) y18.findViewById(R.id.real_getmoney)).setText("1300");
        y18.findViewById(R.id.done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("实收金额大于应收金额，请核对", ShadowToast.getTextOfLatestToast());
        // The refusal resets the entry to 0.00.
        assertEquals("0.00", text(y18, R.id.real_getmoney));
        // A missing upload cannot be awaited, so the test waits a fixed 300 ms and then checks
        // that no receipt arrived.
        Thread.sleep(300);
        assertTrue(ols.server.delivery.receipts.isEmpty());
    }

    /** Only a decimal point typed, then done at once: nothing received, all refunded. */
    @Test
    public void bareDecimalPointIsSentAsZero() throws Exception {
        CldModeY18 y18 = openY18(ols);
        ((TextView) y18.findViewById(R.id.real_getmoney)).setText(".");
        // The typed point counts as zero received: all of 1280.50 shows as returned.
        assertEquals("1280.50", text(y18, R.id.retrunmoney_view));
        y18.findViewById(R.id.done_btn).performClick();
        OlsServerRule.await(() -> !ols.server.delivery.receipts.isEmpty());
        assertEquals(0f, ols.server.delivery.receipts.get(0).get("real_amount").getAsFloat(), 0.001);
    }
}
