package com.belbetra.cm.util.feedback;

import android.content.Intent;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;

/**
 * 纠错工具
 */
public class CldFeedbackUtils {

    /**
     * 公交线路纠错：打开纠错界面（E41），带上线路名与线路id
     */
    public static void createFeedback_BuslineDetails(String name, String id) {
        Class<?> cls = CldNaviCtx.getClass("E41");
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(HFModesManager.getContext(), cls);
        intent.putExtra("tag_feedback_key", name);
        intent.putExtra("tag_feedback_id", id);
        HFModesManager.createMode(intent);
    }
}
