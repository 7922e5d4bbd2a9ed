/*
 * Shows a short Android toast with the given text, and does nothing when either the context or the
 * message is null.
 */
package com.belbetra.cm.util.api;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框
 */
public class ToastDialog {

    /**
     * 短时提示
     */
    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
