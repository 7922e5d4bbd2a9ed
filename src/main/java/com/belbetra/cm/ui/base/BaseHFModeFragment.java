/*
 * Base for fragment modes that adds a shared engine environment, a finish that pops only the
 * current mode, and popup anchoring from intent extras. Each instance reads the environment once,
 * when it is constructed.
 */
package com.belbetra.cm.ui.base;

import android.content.Intent;

import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModeFragment;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPSysEnv;

/**
 * 碎片模式基类：各界面（模式）在此之上重写 getModeName、onInit、initControls、initLayers、
 * onReEnter、onUpdate、onClose 等钩子，并用 bindControl、getButton、getLabel 等取控件。
 */
public class BaseHFModeFragment extends HFModeFragment {

    /** 引擎环境 */
    protected HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();

    /** 关闭本模式（本模式是当前模式时） */
    public void finish() {
        // A mode that is not on top does nothing here, so a stale finish cannot pop a different
        // mode.
        if (HFModesManager.getCurrentMode() == this) {
            HFModesManager.returnMode();
        }
    }

    /** 弹出层左上角锚在调用者给的位置（intent 的 top、left；没给的不变） */
    protected void anchorAtCaller(HFLayerWidget layer) {
        Intent intent = getIntent();
        if (layer != null && intent != null) {
            HFWidgetBound bound = layer.getBound();
            // A missing extra defaults to the current value; e.g. top=120 with no left moves only
            // the top edge.
            bound.setTop(intent.getIntExtra("top", bound.getTop()));
            bound.setLeft(intent.getIntExtra("left", bound.getLeft()));
            layer.setBound(bound);
        }
    }
}
