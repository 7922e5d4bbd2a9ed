/*
 * Hides the soft keyboard for a given activity, or for whichever context the mode manager reports
 * as current.
 */
package com.belbetra.cm.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class CldInputMethodHelper {

    /**
     * 隐藏软键盘（当前有焦点的控件所在窗口）
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // Without a focused view the decor view still supplies this window's token, so hiding
            // targets the right window.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏当前界面的软键盘
     */
    public static void hideSoftInput() {
        android.content.Context ctx = cnv.hf.widgets.HFModesManager.getCurrentContext();
        // Does nothing when the current context is not an Activity.
        if (ctx instanceof Activity) {
            hideSoftInput((Activity) ctx);
        }
    }
}
