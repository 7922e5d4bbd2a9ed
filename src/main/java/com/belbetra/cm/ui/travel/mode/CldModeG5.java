package com.belbetra.cm.ui.travel.mode;

import com.belbetra.cm.ui.base.BaseHFModeFragment;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 结伴出行（车队）界面。导航从这里发起时记下hasCallNavi，导航结束后据此返回这里。
 */
public class CldModeG5 extends BaseHFModeFragment {

    /** 导航是否从本界面发起 */
    public static boolean hasCallNavi = false;
    /** 导航结束时是否已在本界面 */
    public static boolean hasNaviFinish = false;
    /** 返回时是否回主界面A */
    public static boolean flagToA = false;

    private static final int WIDGET_ID_BTN_BACK = 1;

    @Override
    protected String getModeName() {
        return "G5.lay";
    }

    @Override
    protected boolean onInit() {
        initControls();
        return super.onInit();
    }

    @Override
    protected boolean initControls() {
        bindControl(WIDGET_ID_BTN_BACK, "btnBack", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                if (flagToA) {
                    flagToA = false;
                    HFModesManager.returnToMode("A");
                } else {
                    HFModesManager.returnMode();
                }
            }
        });
        return true;
    }
}
