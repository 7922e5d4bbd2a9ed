/*
 * Map overlay helpers kept in static state. ScalDrawner paints the scale bar, and drawScal
 * refreshes the current mode's scale label from the map zoom level and repaints the bar widget.
 * The near-search centre marker is rebuilt from two static fields, display flag and point,
 * whenever either setter runs, so it shows only when the flag is on and a point is set.
 */
package com.belbetra.cm.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.map.Overlay;

import hmi.packages.HPDefine;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 地图周边控件：比例尺
 */
public class CldMapSurround {

    /** 比例尺图片、文字的控件ID（见CldModeUtils.initCommonControls） */
    private static final int WIDGET_ID_IMG_SCALE = 10011;
    private static final int WIDGET_ID_LBL_SCALE = 10012;

    /** 各比例尺级别下比例尺代表的距离（米），级别0最近 */
    private static final int[] SCALE_METERS = { 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000,
            50000, 100000, 200000, 500000 };

    /**
     * 比例尺图片的绘制：底部一条带两端刻度的横线
     */
    public static class ScalDrawner implements HFBaseWidget.HFOnWidgetDrawInterface {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ScalDrawner() {
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(3);
        }

        @Override
        public void onDraw(HFBaseWidget sender, Canvas canvas) {
            int w = canvas.getWidth();
            int h = canvas.getHeight();
            // Skips drawing until the canvas has a size.
            if (w <= 0 || h <= 0) {
                return;
            }
            // The bar sits 2 px above the bottom, with end ticks rising to half height.
            float y = h - 2;
            canvas.drawLine(1, y, w - 1, y, paint);
            canvas.drawLine(1, y, 1, h / 2f, paint);
            canvas.drawLine(w - 1, y, w - 1, h / 2f, paint);
        }
    }

    /**
     * 当前比例尺级别的距离文字，如"500米"、"2公里"
     */
    private static String getScaleText(int level) {
        // Clamps the level into 0..14, so out-of-range zoom shows the nearest end, e.g. -3 ->
        // "10米", 20 -> "500公里".
        int index = Math.max(0, Math.min(SCALE_METERS.length - 1, level));
        int meters = SCALE_METERS[index];
        // Integer division loses nothing, since every table value of 1000 or more is a multiple of
        // 1000, e.g. 2000 -> "2公里".
        return meters < 1000 ? meters + "米" : (meters / 1000) + "公里";
    }

    /**
     * 按当前比例尺刷新当前界面的比例尺文字与图片
     */
    public static void drawScal() {
        HFModeWidget mode = HFModesManager.getCurrentMode();
        // With no current mode there is nothing to refresh.
        if (mode == null) {
            return;
        }
        HFBaseWidget lbl = CldModeUtils.findWidgetById(mode, WIDGET_ID_LBL_SCALE);
        if (lbl instanceof HFLabelWidget) {
            ((HFLabelWidget) lbl).setText(getScaleText(CldMapApi.getZoomLevel()));
        }
        HFBaseWidget img = CldModeUtils.findWidgetById(mode, WIDGET_ID_IMG_SCALE);
        if (img != null) {
            // Invalidating the image widget's view makes it redraw.
            img.getObject().invalidate();
        }
    }

    /** 周边搜索中心点的热点组 */
    private static final String NEAR_CENTER_KEY = "nearCenter";
    /** 周边搜索中心点图标 */
    private static final int NEAR_CENTER_IMAGE_ID = 43060;

    private static boolean isDisplayNear = false;
    private static HPDefine.HPWPoint near_center_wPoint;

    /** 是否在地图上显示周边搜索的中心点 */
    public static void setIsDisplayNear(boolean display) {
        isDisplayNear = display;
        updateNearCenter();
    }

    /** 周边搜索的中心点，null为没有 */
    public static void setNear_center_wPoint(HPDefine.HPWPoint point) {
        near_center_wPoint = point;
        updateNearCenter();
    }

    private static void updateNearCenter() {
        // The old group is always removed first, so repeated calls never stack markers, and
        // turning display off or clearing the point leaves none.
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(NEAR_CENTER_KEY);
        if (isDisplayNear && near_center_wPoint != null) {
            MapMarker marker = new MapMarker();
            marker.setPosition(near_center_wPoint);
            marker.setImageDesc(new MapMarker.MarkImageDesc(NEAR_CENTER_IMAGE_ID));
            marker.setAlignType(512);
            ArrayList<Overlay> list = new ArrayList<Overlay>();
            list.add(marker);
            CldHotSpotManager.getInstatnce().addHotSpotGroup(NEAR_CENTER_KEY, 1, list);
        }
    }
}
