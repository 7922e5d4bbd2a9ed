/*
 * Shows the scanned QR content as a short toast; no route is planned from it.
 */
package com.belbetra.cm.ui.scan.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 扫二维码导航
 */
public class CldQrScanShare {

    /** 二维码内容（目的地分享）去规划路线：路线规划入口不在本工程，显示二维码内容 */
    public static void startPlanRoute(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
