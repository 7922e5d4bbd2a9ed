/*
 * Lazily created singleton that opens the G5 screen through the mode manager, passing whether the
 * call returns from navigation as the isFromNavi intent extra.
 */
package com.belbetra.cm.ui.travel.util;

import android.content.Intent;

import com.belbetra.cm.frame.CldNaviCtx;

import cnv.hf.widgets.HFModesManager;

/**
 * 结伴出行（车队）界面工具（单例）
 */
public class CldUiTravel {

    private static CldUiTravel instance;

    private CldUiTravel() {
    }

    /**
     * synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized CldUiTravel getInstance() {
        if (instance == null) {
            instance = new CldUiTravel();
        }
        return instance;
    }

    /**
     * 主界面"结伴出行"按钮：打开车队界面G5
     *
     * @param isFromNavi 是否从导航返回
     */
    public void clickTravelBtn(boolean isFromNavi) {
        Intent intent = new Intent(CldNaviCtx.getAppContext(), CldNaviCtx.getClass("G5"));
        intent.putExtra("isFromNavi", isFromNavi);
        HFModesManager.createMode(intent);
    }
}
