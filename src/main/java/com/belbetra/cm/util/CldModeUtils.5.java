package com.belbetra.cm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.ui.mapmgr.util.CldMapmgrUtil;
import com.belbetra.cm.util.route.CldRouteUtil;
import com.belbetra.location.CldLocationManager;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.h.R;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.assist.CldMapSkin;
import com.belbetra.nv.setting.CldKclanSetting;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.setting.CldSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPMathAPI;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 模式工具类
 */
public class CldModeUtils {

    /**
     * Time of the last check in ms. 0 means no check has run yet.
     */
    private static long mLoastCheckMs = 0;

    /**
     * Time of the last day/night change in ms. 0 means no hold is active.
     */
    private static long mLoastChangeMs = 0;

    public enum CldOrationType {
        SENSOR,
        PORTRAIT,
        LANDSCAPE
    }


    /**
     * Scales padding by minScale * 2 / density and recurses into child groups. Only LinearLayout,
     * RelativeLayout and FrameLayout are handled; other views are left as they are. Scaling
     * compounds, so apply it once per view tree.
     */
    public static void formatViewSize(View view) {

        double scale = HFModesManager.getMinScale() * 2 / CldNaviCtx.getAppContext().getResources().getDisplayMetrics().density;

        if (view instanceof LinearLayout) {
            view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
            LinearLayout linearLayout = (LinearLayout) view;
            for (int i = 0, count = linearLayout.getChildCount(); i < count; i++) {
                View widgetView = linearLayout.getChildAt(i);
                if (widgetView instanceof ViewGroup) {
                    formatViewSize(widgetView);
                } else {
                    formatControl(view, widgetView, scale);
                }
            }
        } else if (view instanceof RelativeLayout) {
            view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
            RelativeLayout relativeLayout = (RelativeLayout) view;
            for (int i = 0, count = relativeLayout.getChildCount(); i < count; i++) {
                View widgetView = relativeLayout.getChildAt(i);
                if (widgetView instanceof ViewGroup) {
                    formatViewSize(widgetView);
                } else {
                    formatControl(view, widgetView, scale);
                }
            }
        } else if (view instanceof FrameLayout) {
            view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
            FrameLayout frameLayout = (FrameLayout) view;
            for (int i = 0, count = frameLayout.getChildCount(); i < count; i++) {
                View widgetView = frameLayout.getChildAt(i);
                if (widgetView instanceof ViewGroup) {
                    formatViewSize(widgetView);
                } else {
                    formatControl(view, widgetView, scale);
                }
            }
        }

    }


    /**
     * @param pview    父布局
     * @param widgeted 控件
     * @param scale    缩放参数
     * @MethodName formatControl
     */
    public static void formatControl(View pview, View widgeted, double scale) {
        if (widgeted instanceof TextView) {
            TextView textView = (TextView) widgeted;
            textView.setPadding((int) (textView.getPaddingLeft() * scale), (int) (textView.getPaddingTop() * scale),
                    (int) (textView.getPaddingRight() * scale), (int) (textView.getPaddingBottom() * scale));
        } else if (widgeted instanceof Button) {
            Button button = (Button) widgeted;
            button.setPadding((int) (button.getPaddingLeft() * scale), (int) (button.getPaddingTop() * scale),
                    (int) (button.getPaddingRight() * scale), (int) (button.getPaddingBottom() * scale));
        } else if (widgeted instanceof ImageView) {
            ImageView imageView = (ImageView) widgeted;
            imageView.setPadding((int) (imageView.getPaddingLeft() * scale), (int) (imageView.getPaddingTop() * scale),
                    (int) (imageView.getPaddingRight() * scale), (int) (imageView.getPaddingBottom() * scale));

            // The ImageView is measured first so that its new width and height are its measured
            // size times scale, truncated to int.
            measureView(widgeted);
            ViewGroup.LayoutParams layoutParams = widgeted.getLayoutParams();
            layoutParams.height = (int) (widgeted.getMeasuredHeight() * scale);
            layoutParams.width = (int) (widgeted.getMeasuredWidth() * scale);
            widgeted.setLayoutParams(layoutParams);
        }
    }


    /**
     * 删除 上下渐变效果
     *
     * @param widget
     * @MethodName deleteFadingEdge
     */
    public static void deleteFadingEdge(HFExpandableListWidget widget) {
        if (widget != null) {
            // Assumes the widget wraps a ListView.
            ListView lv = (ListView) widget.getObject();
            lv.setFadingEdgeLength(0);
        }
    }

    public static void logToFile(String msg, String name) {
        // Writes only in test builds. A name without "." gets ".log" appended. Empty messages are
        // skipped, and write errors are printed but not thrown.
        if (!CldNaviUtil.isTestVerson()) {
            return;
        }
        if (!name.contains(".")) {
            name = name + ".log";
        }
        if (!TextUtils.isEmpty(msg)) {
            CldLog.i("clp", msg);
            try {
                CldLog.logToFile(CldNvBaseEnv.getAppLogFilePath() + File.separator + name, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * formatPoiName:(替换掉市).
     *
     * @param
     */
    public static String getPoiName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "地图上的点";
        }
        boolean replaceCity = name.contains("市") && !name.contains("区)") && !name.contains("县)");
        String[] strs = new String[]{"省", "市", "区", "县"};
        for (int i = 0; i < 4; i++) {
            if (name.contains(strs[i]) && !name.contains(strs[i] + "政府") && !name.contains(strs[i] + "道")) {
                if (i < 2 || replaceCity) {
                    int index = name.indexOf(strs[i]);
                    name = name.substring(index + 1, name.length());
                }
            }
        }
        return name;
    }

    /**
     * Picks the map render mode from time and position. Non-entry calls run at most once every 10
     * s, and never within 30 minutes (1,800,000 ms) after a change caused by an earlier non-entry
     * call. Entry calls skip the 10 s throttle but still respect the 30-minute hold.
     */
    public static void checkDayNight(boolean isEntryCheck) {
        long curTime = System.currentTimeMillis();

        if (mLoastChangeMs > 0 && curTime - mLoastChangeMs < 30 * 60 * 1000) {
            return;
        }

        if (isEntryCheck || curTime - mLoastCheckMs > 10 * 1000) {
            mLoastCheckMs = curTime;
        } else {
            return;
        }

        HPDefine.HPWPoint gpsPos = CldLocator.getLocationPosition();
        if (gpsPos == null) {
            return;
        }

        int lon = (int) gpsPos.x;
        int lat = (int) gpsPos.y;
        CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
        int value = 0;
        if (CldLocator.isGpsValid() && gpsInfo != null) {
            if (gpsInfo.time != null) {
                value = CldAppUtilJni.getMapDisplayMode(gpsInfo.time.Year, gpsInfo.time.Month,
                        gpsInfo.time.DayOfWeek, gpsInfo.time.Day, gpsInfo.time.Hour,
                        gpsInfo.time.Minute, gpsInfo.time.Second, lon, lat);
            }
        } else {
            // Fallback to the device clock. Date years count from 1900 and months from 0, hence
            // the +1900 and +1. Day of week is passed as 0.
            @SuppressWarnings("deprecation")
            Date now = new Date();
            value = CldAppUtilJni.getMapDisplayMode(now.getYear() + 1900, now.getMonth() + 1, 0,
                    now.getDate(), now.getHours(), now.getMinutes(), now.getSeconds(), lon, lat);
        }
        int mode = CldMapSetting.getMapRenderMode();
        // Only results 1 and 2 change the render mode. Any other value, including 0 when the GPS
        // fix has no time, leaves the current mode unchanged.
        if (1 == value) {
            CldMapSetting.setMapRenderMode(1);
        } else if (2 == value) {
            CldMapSetting.setMapRenderMode(2);
        }

        // An entry check clears the hold. A later call starts the 30-minute hold only if the
        // previous mode was 1 or 2 and this call actually changed it.
        if (isEntryCheck) {
            mLoastChangeMs = 0;
        } else if ((1 == mode || 2 == mode)) {
            if (CldMapSetting.getMapRenderMode() != mode) {
                mLoastChangeMs = curTime;
            }
        }
    }

    private static int hBglineColor = 0;

    public static void setHBGLineColor(int hBglineColor) {
        CldModeUtils.hBglineColor = hBglineColor;
    }

    /**
     * Applies the colour from the last setHBGLineColor call, which is 0 if it was never set. An
     * empty name is only logged; the lookup still runs.
     */
    public static void setHBGlineBackColor(HFModeFragment fragment, String name) {
        if(fragment == null){
            CldLog.e("setHBGlineBackColor fragname is null");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            CldLog.e("setHBGlineBackColor name is empty");
        }
        HFLayerWidget hflayerWidget = fragment.findLayerByName(name);
        if(hflayerWidget != null){
            hflayerWidget.setBackgroundColor(hBglineColor);
            CldLog.e("bug",hBglineColor+"");
        }
    }


    public static void switchMapShowCtrl(boolean isNaviMap) {
        try {
            int ret = CldMapApi.switchMapSymbol(CldKclanSetting.isViewTmcOpen() ? CldMapSkin.SKIN_NORMAL : CldMapSkin.SKIN_NORMAL);
            CldLog.e("MAP", "setMapRenderMode ret:" + ret);
        } catch (CldMapApi.MapSymbolChangeException e) {
            e.printStackTrace();
        }

        // The navi map uses MTR surface type 2, other maps type 0. The build-show mode then
        // follows the same flag.
        if (isNaviMap) {
            CldMapApi.setMapMTRSerfaceShowType(2);
        } else {
            CldMapApi.setMapMTRSerfaceShowType(0);
        }
        //地图楼块显示
        updateBuildShow(isNaviMap);
    }

    /**
     * 地图楼块显示
     */
    public static int updateBuildShow(boolean buildShow) {
        if(buildShow){
            CldMapApi.setBuildShowMode(1);
            return 0;
        }
        int mapAngleView = CldMapApi.getMapAngleView();
        if((mapAngleView != 0) && (mapAngleView != 1)){
            return CldMapApi.setBuildShowMode(2);
        }
        return CldMapApi.setBuildShowMode(3);
    }

    /**
     * Returns true only when the top running task belongs to another package. A null context or an
     * empty task list counts as foreground.
     */
    public static boolean isAppToBackground(final Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param strMsg Toast 提示
     * @MethodName showToast
     */
    public static void showToast(final String strMsg) {
        // The current context must be an Activity for the cast below. The toast is posted to the
        // UI thread, so callers may be on any thread. Nothing is shown while the app is in the
        // background.
        final Context context = HFModesManager.getCurrentContext();
        if (null == context) {
            return;
        }
        if (isAppToBackground(context)) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @param strMsgId Toast 提示的字符串资源
     * @MethodName showToast
     */
    public static void showToast(final int strMsgId) {
        final Context context = HFModesManager.getCurrentContext();
        if (null == context) {
            return;
        }
        if (isAppToBackground(context)) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getString(strMsgId), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @param isVisible widgets 是否显示
     * @param widgets   控件
     * @MethodName setWidgetVisible
     */
    public static void setWidgetVisible(boolean isVisible, HFBaseWidget... widgets) {

        HFBaseWidget widget;
        for (int i = 0, length = widgets.length; i < length; i++) {
            widget = widgets[i];
            if (widget != null) {
                widget.setVisible(isVisible);
            }

        }

    }

    /**
     * 移动控件
     *
     * @param y      距离
     * @param isTop  Top顶部距离
     * @param isH    高
     * @param objets 需要改变的对象
     */
    public static void moveWidgetY(int y, boolean isTop, boolean isH, Object... objets) {
        // y is added to top and/or height. A negative y moves the widget up or shrinks it. The
        // bound is written back so the change takes effect. Null entries and other types are
        // ignored.
        for (Object objet : objets) {
            if (objet != null) {
                if (objet instanceof HFBaseWidget) {
                    HFBaseWidget baseWidget = (HFBaseWidget) objet;
                    HFWidgetBound bound = baseWidget.getBound();
                    if (isTop) {
                        bound.setTop(bound.getTop() + y);
                    }
                    if (isH) {
                        bound.setHeight(bound.getHeight() + y);
                    }
                    baseWidget.setBound(bound);
                } else if (objet instanceof HFLayerWidget) {
                    HFLayerWidget layerWidget = (HFLayerWidget) objet;
                    HFWidgetBound bound = layerWidget.getBound();
                    if (isTop) {
                        bound.setTop(bound.getTop() + y);
                    }
                    if (isH) {
                        bound.setHeight(bound.getHeight() + y);
                    }
                    layerWidget.setBound(bound);

                }
            }

        }

    }

    /**
     * 查询距离
     *
     * @param distance
     * @param isEng
     * @return
     * @MethodName getDistanceByLoc
     */
    public static String getDistanceByLoc(int distance, boolean isEng) {
        String strDistance = "";
        if (distance < 1) {
            distance = 1;
        }
        if (0 != distance) {
            int km = distance / 1000;
            int m = distance % 1000;
            if (km >= 100) {
                strDistance = String.format(km + (isEng ? "km" : "公里"));
            } else if (km > 0 && km < 100) {
                String strKm = "" + CldDataFromat.m2Km(distance, 1);
                strDistance = String.format(strKm.replace(".0", "") + (isEng ? "km" : "公里"));
            } else {
                strDistance = String.format(m + (isEng ? "m" : "米"));
            }

        }
        return strDistance;
    }

    /**
     * 获取导航距离信息
     *
     * @param desLongitude
     * @param desLatitude
     * @return
     * @MethodName getDistance
     */
    public static int getDistance(long desLongitude, long desLatitude) {
        if (CldNaviCtx.isFirstLocSuccess()) {
            HPDefine.HPWPoint pointStart = getLocPosition().getPoint();
            HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
            int distance = 0;
            if (pointStart != null && pointStart.x > 0 && pointStart.y > 0 && mathAPI != null) {
                distance = (int) mathAPI.getLengthByMeter((int) pointStart.x, (int) pointStart.y, (int) desLongitude,
                        (int) desLatitude);
            }
            if (distance < 1) {
                distance = 1;
            }
            return distance;
        }
        return 0;
    }

    /**
     * 查询距离
     *
     * @param desLongitude
     * @param desLatitude
     * @param isEng
     * @return
     * @MethodName getDistanceByLoc
     */
    public static String getDistanceByLoc(long desLongitude, long desLatitude, boolean isEng) {
        String strDistance = "";
        if (CldNaviCtx.isFirstLocSuccess() && desLongitude > 0 && desLatitude > 0) {
            HPDefine.HPWPoint pointStart = getLocPosition().getPoint();
            HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
            int distance = 0;
            if (pointStart != null && pointStart.x > 0 && pointStart.y > 0 && mathAPI != null) {
                distance = (int) mathAPI.getLengthByMeter((int) pointStart.x, (int) pointStart.y, (int) desLongitude,
                        (int) desLatitude);
            }
            if (distance < 1) {
                distance = 1;
            }
            if (0 != distance) {
                int km = distance / 1000;
                int m = distance % 1000;
                if (km >= 100) {
                    strDistance = String.format(km + (isEng ? "km" : "公里"));
                } else if (km > 0 && km < 100) {
                    String strKm = "" + CldDataFromat.m2Km(distance, 1);
                    strDistance = String.format(strKm.replace(".0", "") + (isEng ? "km" : "公里"));
                } else {
                    strDistance = String.format(m + (isEng ? "m" : "米"));
                }

            }
        }

        return strDistance;

    }

    /**
     * 格式化距离和地址
     *
     * @param strDis
     * @param strAddress
     * @return
     * @MethodName formatDisAndAdress
     */
    public static String formatDisAndAdress(String strDis, String strAddress) {
        // When one part is empty, the other is returned as is. Both parts are joined with two
        // spaces.
        if (CldRouteUtil.isEmpty(strDis)) {
            return strAddress;
        }
        if (CldRouteUtil.isEmpty(strAddress)) {
            return strDis;
        }
        return strDis + "  " + strAddress;
    }

    public static void hideALayer() {
        CldSetting.put("isHideALayer", true);
    }

    /**
     * 是否是卡车
     *
     * @return
     */
    public static boolean isTruckCarMode() {
        // Project type 2 is treated as truck mode.
        return 2 == CldNvBaseEnv.getProjectType();
    }


    /**
     * 当前模式
     *
     * @param name
     * @return
     */
    public static boolean isCurrentMode(String name) {
        HFModeWidget mode = HFModesManager.getCurrentMode();
        // False when there is no current mode or its name is empty, even if name is also empty.
        return null != mode && !TextUtils.isEmpty(mode.getName()) && mode.getName().equals(name);
    }

    /**
     * 当前模式名称
     *
     * @return
     */
    public static String getCurrentModeName() {
        // "" when there is no current mode or its name is empty.
        String name = "";
        HFModeWidget mode = HFModesManager.getCurrentMode();
        if (null != mode && !TextUtils.isEmpty(mode.getName())) {
            name = mode.getName();
        }
        return name;
    }


    /**
     * 获取合作商＆导航点
     *
     * @param poi
     * @return
     */
    public static LatLng getNaviLocation(CldSearchSpec.CldPoiInfo poi) {
        LatLng location = null;
        //合作商点＆导航点判断
        if (poi != null) {
            if (poi.routingLatLngs.size() > 0 && poi.routingLatLngs.get(0).latitude > 2985480 && poi.routingLatLngs.get(0).latitude < 204577560 && poi.routingLatLngs.get(0).longitude > 255614400 && poi.routingLatLngs.get(0).longitude < 499804920) {
                location = poi.routingLatLngs.get(0);
            } else {
                location = poi.location;
            }
        }
        if (location == null) {
            location = new LatLng();
        }
        return location;
    }

    /**
     * 去除横屏模式，回到竖屏主模式
     */
    public static void removeLandScapeMode() {
        // Portrait orientation is set before the modes are cleared and mode "A" is recreated.
        // enterDownMap runs whether or not landscape was active.
        if (HFModesManager.isLandScapeMode()) {
            Context context = CldNvBaseEnv.getAppContext();
            setOration(CldOrationType.PORTRAIT);
            HFModesManager.clearModes();
            Intent intent = new Intent();
            intent.setClass(context, CldNaviCtx.getClass("A"));
            intent.putExtra("isFromA0", true);
            HFModesManager.createMode(intent);
        }

        CldMapmgrUtil.enterDownMap(2, null);
    }

    public static boolean isLocationAndisCarLogo() {
        // True when a first fix was obtained earlier but the current location is no longer valid.
        return !CldLocationManager.getInstance().isLocationValid() && CldNaviCtx.isFirstLocSuccess();
    }

    public static String drawingIsCarLogo(long desLongitude, long desLatitude, boolean isEng) {

        if (!CldNaviCtx.isFirstLocSuccess()) {
            return "";
        }
        return getDistanceByLoc(desLongitude, desLatitude, isEng);
    }


    /**
     * 地图占位图
     *
     * @param settings 屏幕设置
     * @param lv       左边距
     * @param t        上边距
     * @param r        中心点x
     * @param b        中心点y
     */
    public static void setOutSetting(HPMapAPI.HPMapScreenSettings settings, int lv, int t, int r, int b) {

        // r and b are cast to short, so values outside the short range wrap.
        settings.getMaster().left = lv;
        settings.getMaster().top = t;
        settings.getMsCenter().x = (short) r;
        settings.getMsCenter().y = (short) b;
    }


    /**
     * 修改Item背景
     *
     * @param index
     * @param contentview
     */
    public static void setCornerListItem(int index, View contentview, boolean isSelector) {
        // Index 0, 1 and 2 choose the with-c, top and bottom corner backgrounds; any other index
        // gets the plain item background. isSelector chooses the pressed-state variants.
        if (null == contentview) {
            return;
        }
        if (isSelector) {
            if (0 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_with_c_selector);
            } else if (1 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_top_selector);
            } else if (2 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_bottom_selector);
            } else {
                contentview.setBackgroundResource(R.drawable.activity_white_selector);
            }
        } else {
            if (0 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_with_c);
            } else if (1 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_top_c);
            } else if (2 == index) {
                contentview.setBackgroundResource(R.drawable.list_corner_item_bottom_c);
            } else {
                contentview.setBackgroundResource(R.drawable.list_normal_item_c);
            }
        }
    }

    public static boolean isSamePoint(HPDefine.HPWPoint p1, HPDefine.HPWPoint p2) {
        // Returns false if either point is null, even when both are null.
        if (p1 == null || p2 == null) {
            return false;
        }
        if (p1.x == p2.x && p1.y == p2.y) {
            return true;
        }
        return false;
    }

    /**
     * 截取字符串，拼接省略号长度
     *
     * @param label      底部文本
     * @param append     追加文本
     * @param textLength 截取文本长度
     * @return
     */
    public static String formatString(HFLabelWidget label, String append, int textLength) {

        if (label == null) {
            return append;
        }
        float maxW = label.getBound().getWidth();
        TextView view = (TextView) label.getObject();
        Paint paint = view.getPaint();
        float textLen = paint.measureText(append);
        if (textLen <= maxW) {
            return append;
        }
        if (append.length() <= textLength) {
            return "";
        }
        String result = "";
        String temp = append.substring(append.length() - textLength, append.length());
        maxW = maxW - paint.measureText(temp);
        if (maxW > 0) {
            for (int i = append.length() - textLength; i > 0; i--) {
                String cut = append.substring(0, i - 1) + "...";
                if (paint.measureText(cut) <= maxW) {
                    result = cut + temp;
                    break;
                }
            }
        }
        return result;
    }

}
