/*
 * Three-button photo source dialog from F81A.lay. Every button closes the activity with a result
 * code, and the caller acts on that code.
 */
package com.belbetra.hy.ui.waybill.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModeActivity;

/**
 * 添加照片：拍照（结果码1）、从相册选择（结果码2）、取消（0）；调用者按结果码打开相机或相册
 */
public class CldModeF81A extends HFModeActivity {

    private static final int WIDGET_ID_BTN_CAMERA = 1;
    private static final int WIDGET_ID_BTN_ALBUM = 2;
    private static final int WIDGET_ID_BTN_CANCEL = 3;

    @Override
    protected String getModeName() {
        return "F81A.lay";
    }

    @Override
    protected boolean onInit() {
        // One listener serves all three buttons. Camera gives 1 and album gives 2, because each
        // widget id equals its result code. Cancel's id 3 is mapped to 0.
        HFBaseWidget.HFOnWidgetClickInterface l = new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget w) {
                setResult(w.getId() == WIDGET_ID_BTN_CANCEL ? 0 : w.getId());
                finish();
            }
        };
        bindControl(WIDGET_ID_BTN_CAMERA, "btnCamera", l);
        bindControl(WIDGET_ID_BTN_ALBUM, "btnAlbum", l);
        bindControl(WIDGET_ID_BTN_CANCEL, "btnCancel", l);
        getButton(WIDGET_ID_BTN_CAMERA).setText("拍照");
        getButton(WIDGET_ID_BTN_ALBUM).setText("从相册选择");
        getButton(WIDGET_ID_BTN_CANCEL).setText("取消");
        return super.onInit();
    }
}
