/*
 * Keeps in one static field the portrait title-bar bound that covers the map; each call to the
 * setter replaces it.
 */
package com.belbetra.cm.listener;

import cnv.hf.widgets.HFWidgetBound;

/**
 * 地图刷新：地图上被界面控件遮住的区域
 */
public class CldMapUpdateListener {

    /** 竖屏时遮住地图的标题栏区域 */
    private static HFWidgetBound mMapBoundportrait;

    public static void setmMapBoundportrait(HFWidgetBound bound) {
        mMapBoundportrait = bound;
    }
}
