/*
 * Fills a mode's remaining-distance and remaining-time labels from guidance data. The constructor
 * runs the three init hooks in a fixed order (layers, controls, positions), and curMode and
 * listener are already assigned when they run. drawGuide asks the active guider for its latest
 * info and passes it to updateGuideUi. updateGuideUi formats both values and writes them into the
 * labels by widget name.
 */
package com.belbetra.cm.ui.navi.util;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModeWidget;

import com.belbetra.cm.util.CldDataFromat;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;

import hmi.packages.HPGuidanceAPI;

/**
 * 导航界面的引导显示：剩余距离（lblRemDistance）与剩余时间（lblRemTime）
 */
public class CldGuideUtil {

    protected HFModeWidget curMode;
    protected HFBaseWidget.HFOnWidgetClickInterface listener;

    public CldGuideUtil(HFModeWidget curMode, HFBaseWidget.HFOnWidgetClickInterface listener) {
        this.curMode = curMode;
        this.listener = listener;
        // A subclass override called from here runs before that subclass's own field initializers,
        // so it can rely only on curMode and listener.
        initLayers();
        initControls();
        inintCtrlPos();
    }

    /**
     * 按引导信息刷新剩余距离与时间
     */
    public void updateGuideUi(HPGuidanceAPI.HPGDInfo gdInfo) {
        if (curMode == null || gdInfo == null) {
            return;
        }
        setText("lblRemDistance", CldDataFromat.formateDis(gdInfo.lRemDistance));
        setText("lblRemTime", CldDataFromat.formateTimeStr(gdInfo.lRemTime));
    }

    /**
     * 按当前导航的最新引导信息刷新
     */
    public void drawGuide() {
        CldGuider guider = CldGuide.getGuider();
        // With no active guider nothing is drawn, and the labels keep their previous text.
        if (guider != null) {
            updateGuideUi(guider.requestNewGuideInfomation());
        }
    }

    public HFModeWidget getMode() {
        return curMode;
    }

    /** 控件位置（由布局给出） */
    protected void inintCtrlPos() {
    }

    protected void initLayers() {
    }

    /** 引导信息控件的点击交给界面 */
    protected void initControls() {
        if (curMode == null || listener == null) {
            return;
        }
        HFBaseWidget lbl = curMode.findWidgetByName("lblRemDistance");
        if (lbl != null) {
            lbl.setOnClickListener(listener);
        }
    }

    private void setText(String name, CharSequence text) {
        HFBaseWidget widget = curMode.findWidgetByName(name);
        // A missing widget, or one that is not a label, is skipped without error.
        if (widget instanceof HFLabelWidget) {
            ((HFLabelWidget) widget).setText(text);
        }
    }
}
