/*
 * Small helpers for route screens: a blank-string test, line limits on text widgets, screen width,
 * and space grouping of the code from cld2Kcode. They also include an asynchronous lookup that
 * turns the current location into a single POI and posts it to the current screen as message 2062.
 */
package com.belbetra.cm.util.route;

import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.search.util.CldPoiSearchUtil;
import com.belbetra.nv.location.CldCoordinateConvert;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.search.CldPositonInfos;
import com.belbetra.nv.search.PositionInfor;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线界面工具
 */
public class CldRouteUtil {

    /**
     * 空串、null或只有空白时为true
     */
    public static boolean isEmpty(String str) {
        // Example: "  " trims to length 0 and counts as empty, while " a " does not.
        return str == null || str.trim().length() == 0;
    }

    /** 控件文字最多显示lines行，超出以省略号结尾 */
    public static void setLineNum(HFBaseWidget widget, int lines) {
        // Only widgets backed by a TextView change; other widgets, and null, are left alone.
        if (widget != null && widget.getObject() instanceof TextView) {
            TextView tv = (TextView) widget.getObject();
            tv.setMaxLines(lines);
            tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
        }
    }

    /** 屏幕宽度（像素） */
    public static int getDisplayW(FragmentActivity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's current metrics, so the width follows the current
        // orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * K码，按“5 1234 5678”的样子分组
     */
    public static String cld2KcodeWithSpace(HPSysEnv sysEnv, HPDefine.HPWPoint point) {
        String kcode = CldCoordinateConvert.cld2Kcode(sysEnv, point);
        // Only a 9-character code is grouped, and any other length comes back as is. Example:
        // "123456789" becomes "1 2345 6789".
        if (kcode.length() != 9) {
            return kcode;
        }
        return kcode.substring(0, 1) + " " + kcode.substring(1, 5) + " " + kcode.substring(5);
    }

    /**
     * 取当前位置的名称和地址（异步），结果以消息 2062（位置POI结果，List&lt;Spec.PoiSpec&gt;）发给当前界面
     */
    public static void getLocationInfo() {
        final HPDefine.HPWPoint point = CldLocator.getLocationPosition();
        // With no location there is no lookup and no message.
        if (point == null) {
            return;
        }
        CldPoiSearchUtil.getPoiInforByPoint(CldPositonInfos.PositionType.POSITION_ALL, point,
                HFModesManager.getContext(), false, new CldPositonInfos.PisitionListener() {
                    @Override
                    public void onPisitionCallBack(PositionInfor info, boolean isSuccessGet) {
                        // A failed lookup posts nothing, so screens waiting on 2062 get no message
                        // rather than an empty list.
                        if (!isSuccessGet || info == null) {
                            return;
                        }
                        // A null name or district becomes an empty string, the district name fills
                        // the address field, and the coordinates are cast to int for GeoPoint.
                        Spec.PoiSpec poi = Spec.PoiSpec.newBuilder()
                                .setName(info.getPoiName() == null ? "" : info.getPoiName())
                                .setAddress(info.getDistrictName() == null ? "" : info.getDistrictName())
                                .setXy(Common.GeoPoint.newBuilder().setX((int) point.getX())
                                        .setY((int) point.getY()))
                                .build();
                        List<Spec.PoiSpec> list = new ArrayList<Spec.PoiSpec>();
                        list.add(poi);
                        // The list always holds exactly one POI.
                        HFModesManager.sendMessage(null, 2062, list, null);
                    }
                }, true, false);
    }
}
