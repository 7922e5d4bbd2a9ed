package com.belbetra.cm.util.feedback;

import android.content.Intent;
import android.widget.AbsListView;

import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 反馈工具
 */
public class CldFeedbackUtils {

    /** 意见反馈页 */
    private static final String MODE_E41 = "com.belbetra.cm.ui.feedback.mode.CldModeE41";

    /** 软件意见反馈 */
    public static void createFeedback_AppFeedback() {
        Intent intent = new Intent();
        intent.setClassName(HFModesManager.getCurrentContext(), MODE_E41);
        intent.putExtra("tag_feedback_key", "软件意见");
        HFModesManager.createMode(intent);
    }

    /** 列表项（图层）的高度，height为设计值 */
    public static void setListLayerHeight(int height, HFLayerWidget layer) {
        layer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                HFModesManager.getScaleXY(false, height)));
    }

    /** 公交线路纠错：带上线路名与线路id打开反馈页 */
    public static void createFeedback_BuslineDetails(String name, String id) {
        Intent intent = new Intent();
        intent.setClassName(HFModesManager.getCurrentContext(), MODE_E41);
        intent.putExtra("tag_feedback_key", name);
        intent.putExtra("tag_feedback_id", id);
        HFModesManager.createMode(intent);
    }
}
