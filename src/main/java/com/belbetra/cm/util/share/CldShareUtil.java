/*
 * Helpers for sharing a place and opening a received share. setShareShortUrl turns a location link
 * into a short link and announces it with message 2143. createQRBitmap draws a link as a QR code,
 * and createLocationShare sends the place by SMS. openShareUrl accepts the long link built here,
 * or a short link it first expands, and opens the shared-location page. sharePoi and shareShortUrl
 * are shared state: the short link is used only for the same PoiSpec object it was made for.
 */
package com.belbetra.cm.util.share;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.share.mode.CldModeB52_Share;
import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.cm.util.route.CldRouteHistoryDB;
import com.belbetra.ols.module.urltranser.CldBllKUrlTrans;
import com.belbetra.ols.module.urltranser.CldKUrlTransAPI;
import com.belbetra.ols.search.bean.Spec;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

/**
 * 分享工具
 */
public class CldShareUtil {

    /** 两次点击的最短间隔（毫秒） */
    private static final long DOUBLE_CLICK_TIME = 800;
    /**
     * Time of the previous isFastDoubleClick call, updated on every call.
     */
    private static long lastClickTime = 0;

    /** 要分享（或语音选择）的搜索结果，选点列表S3_H显示它 */
    public static List<Spec.PoiSpec> cldShareSearchResult = new ArrayList<Spec.PoiSpec>();

    /**
     * 用系统分享发送一个地点：名称、地区与坐标
     */
    public static void createPoiShare(String name, String districtName, long x, long y) {
        Context ctx = HFModesManager.getContext();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // Builds the text as name, a space and the district if present, then the coordinates.
        // Example: "A", "B", 1, 2 gives "A B (1,2)".
        intent.putExtra(Intent.EXTRA_TEXT, name + (districtName == null ? "" : " " + districtName) + " (" + x + ","
                + y + ")");
        Intent chooser = Intent.createChooser(intent, name);
        // The context may not be an Activity, and starting an activity from such a context needs
        // FLAG_ACTIVITY_NEW_TASK.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(chooser);
    }

    /** 与上次点击间隔太短（连点） */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0 and returns false. Calls 500 ms apart return true.
        // Because the time is updated even on a fast click, repeated tapping keeps returning true.
        boolean fast = now - lastClickTime < DOUBLE_CLICK_TIME;
        lastClickTime = now;
        return fast;
    }

    /** 位置分享链接（长链接）的前缀，后接 name、address、x、y 参数 */
    private static final String SHARE_LOCATION_URL = "cldshare://location?";

    /** 当前位置的分享短链接（取到之前为空） */
    public static String shareShortUrl = "";
    /** 短链接对应的地点 */
    private static Spec.PoiSpec sharePoi;

    /**
     * 为地点生成分享短链接，取到后发消息 2143（显示二维码）
     */
    public static void setShareShortUrl(final Spec.PoiSpec poi) {
        sharePoi = poi;
        // Clearing the old link first means createLocationShare never appends a link made for an
        // earlier place.
        shareShortUrl = "";
        String longUrl = SHARE_LOCATION_URL + "name=" + Uri.encode(poi.getName()) + "&address="
                + Uri.encode(poi.getAddress()) + "&x=" + poi.getXy().getX() + "&y=" + poi.getXy().getY();
        CldBllKUrlTrans.getInstance().long2shortUrl(longUrl, new CldKUrlTransAPI.ICldUrlTransListener() {
            @Override
            public void onGetResult(int errCode, String url) {
                // Identity against sharePoi drops a late answer for a place that has since been
                // replaced by a newer call.
                if (errCode == 0 && url != null && poi == sharePoi) {
                    shareShortUrl = url;
                    HFModesManager.sendMessage(null, 2143, null, null);
                }
            }
        });
    }

    /**
     * 链接的二维码图片
     */
    public static Bitmap createQRBitmap(String url) {
        int size = 300;
        // A 300×300 bitmap gets one pixel per module of the BitMatrix encoded at the same size.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // When encoding fails, the caller gets a plain white image instead of an exception.
            bitmap.eraseColor(Color.WHITE);
        }
        return bitmap;
    }

    /**
     * 用短信分享我的位置：打开短信编辑，发出后短信观察者收到变化（消息 2186）提示分享成功
     */
    public static void createLocationShare(Spec.PoiSpec poi) {
        final Context ctx = HFModesManager.getContext();
        String text = "我在" + poi.getName() + "（" + poi.getAddress() + "）"
                + (TextUtils.isEmpty(shareShortUrl) || poi != sharePoi ? "" : " " + shareShortUrl);
        // The observer is registered before the SMS editor opens, so message 2186 from a sent SMS
        // is not missed. It unregisters on the first 2186, so the success toast appears once.
        SMSContentObservers.register(ctx, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2186) {
                    SMSContentObservers.unregister(ctx);
                    ToastDialog.showToast(ctx, "分享成功");
                }
            }
        });
        SMSContentObservers.setSMSObserverStatus(true);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * 打开收到的位置分享链接（短链接先换回长链接）：在分享位置页B52_Share显示该地点
     */
    public static void openShareUrl(String url) {
        if (url == null) {
            return;
        }
        // Long links are handled here directly. Any other string is sent to the link service to be
        // expanded.
        if (url.startsWith(SHARE_LOCATION_URL)) {
            Uri uri = Uri.parse(url);
            int x, y;
            try {
                // A missing x or y makes parseInt throw NumberFormatException, so it gets the same
                // toast as a malformed number.
                x = Integer.parseInt(uri.getQueryParameter("x"));
                y = Integer.parseInt(uri.getQueryParameter("y"));
            } catch (NumberFormatException e) {
                ToastDialog.showToast(HFModesManager.getContext(), "无法打开分享的位置");
                return;
            }
            Intent intent = new Intent(HFModesManager.getContext(), CldModeB52_Share.class);
            intent.putExtra("name", uri.getQueryParameter("name"));
            intent.putExtra("address", uri.getQueryParameter("address"));
            intent.putExtra("x", x);
            intent.putExtra("y", y);
            // 收到的位置记入历史目的地，来源类型 3（K友指路）
            HPRoutePlanAPI.HPRPPosition shared = new HPRoutePlanAPI.HPRPPosition();
            shared.setName(uri.getQueryParameter("name"));
            HPDefine.HPWPoint point = new HPDefine.HPWPoint();
            point.setX(x);
            point.setY(y);
            shared.setPoint(point);
            // The history entry is added before the page opens, and initData in CldComAddressUtil
            // counts it.
            CldRouteHistoryDB.addDriveRoute(shared, 3);
            HFModesManager.createMode(intent);
            return;
        }
        CldBllKUrlTrans.getInstance().short2longUrl(url, new CldKUrlTransAPI.ICldUrlTransListener() {
            @Override
            public void onGetResult(int errCode, String longUrl) {
                // Only an expanded link with the location prefix recurses, so the recursive call
                // always takes the long-link branch and does not call the service again.
                if (errCode == 0 && longUrl != null && longUrl.startsWith(SHARE_LOCATION_URL)) {
                    openShareUrl(longUrl);
                } else {
                    ToastDialog.showToast(HFModesManager.getContext(), "无法打开分享的位置");
                }
            }
        });
    }
}
