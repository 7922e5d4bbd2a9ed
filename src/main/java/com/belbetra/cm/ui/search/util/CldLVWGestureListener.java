/*
 * Adapts the list widget's pull callbacks into a single listener call that carries an event code
 * and a pull direction fixed at construction. onBegin, onRefresh and onFinish send 0, 1 and 2,
 * while the fling and touch-scroll callbacks are ignored.
 */
package com.belbetra.cm.ui.search.util;

import android.view.View;

import cnv.hf.widgets.HFExpandableListWidget;

/**
 * 列表上拉/下拉手势：把列表的拉动过程转成事件 0 松开可加载、1 正在加载、2 结束，交给监听
 */
public class CldLVWGestureListener implements HFExpandableListWidget.OnPullGestureListener {

    public interface OnLVWGestureEventListener {
        /**
         * @param eventType 0 松开可加载，1 正在加载，2 加载结束
         * @param isPull true为上拉（底部），false为下拉（顶部）
         */
        void OnLVWGestureEvent(int eventType, boolean isPull);
    }

    /**
     * The direction is fixed per instance, so the top and bottom ends of a list each need their
     * own instance.
     */
    private final boolean isPull;
    /**
     * The listener is called without a null check, so it must be non-null.
     */
    private final OnLVWGestureEventListener listener;

    public CldLVWGestureListener(boolean isPull, OnLVWGestureEventListener listener) {
        this.isPull = isPull;
        this.listener = listener;
    }

    @Override
    public void onBegin(View view) {
        listener.OnLVWGestureEvent(0, isPull);
    }

    @Override
    public void onRefresh(View view) {
        listener.OnLVWGestureEvent(1, isPull);
    }

    @Override
    public void onFinish(View view) {
        listener.OnLVWGestureEvent(2, isPull);
    }

    @Override
    public void onFlingStop(View view) {
    }

    @Override
    public void onTouchScroll(View view, int state) {
    }
}
