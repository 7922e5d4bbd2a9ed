package com.belbetra.cm.ui.more.mode;

import android.content.Intent;
import android.os.Bundle;

import com.belbetra.cm.ui.base.BaseHFModeFragment;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 设置页面：标题栏返回；显示调用者传来的参数。
 */
public class CldModeM2 extends BaseHFModeFragment {

    private static final int WIDGET_ID_BTN_BACK = 1;
    private static final int WIDGET_ID_LBL_TITLE = 2;

    @Override
    protected String getModeName() {
        return "M2.lay";
    }

    @Override
    protected boolean onInit() {
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_BACK, "btnLeft", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                HFModesManager.returnMode();
            }
        });
        bindControl(WIDGET_ID_LBL_TITLE, "lblTitle");
        HFLabelWidget title = getLabel(WIDGET_ID_LBL_TITLE);
        StringBuilder text = new StringBuilder("设置");
        Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        title.setText(text);
        return true;
    }
}
