/*
 * Opens the dialer prefilled with a number, doing nothing for null or empty input.
 */
package com.belbetra.cm.util.api;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cnv.hf.widgets.HFModesManager;

/**
 * 电话：打开系统拨号界面
 */
public class CldPhoneUtil {

    public static void callphone(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK lets a non-activity current context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HFModesManager.getCurrentContext().startActivity(intent);
    }
}
