package com.belbetra.cm.util.route;

import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;

/**
 * 路线界面工具
 */
public class CldRouteUtil {

    /**
     * 空串、null或只有空白时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 控件文字最多显示lines行，超出以省略号结尾 */
    public static void setLineNum(HFBaseWidget widget, int lines) {
        if (widget != null && widget.getObject() instanceof TextView) {
            TextView tv = (TextView) widget.getObject();
            tv.setMaxLines(lines);
            tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
        }
    }

    /** 屏幕宽度（像素） */
    public static int getDisplayW(FragmentActivity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
