/*
 * Entering EDog only shows a short coming-soon toast on the current mode's context.
 */
package com.belbetra.cm.ui.edog.util;

import android.widget.Toast;

import com.belbetra.nv.h.R;

import cnv.hf.widgets.HFModesManager;

/**
 * 电子狗（其页面不在本工程，提示"敬请期待"）
 */
public class CldEDogUtil {

    /** 进入电子狗，from：2 更多页 */
    public static void enterToEDog(int from) {
        Toast.makeText(HFModesManager.getCurrentContext(), R.string.common_coming_soon, Toast.LENGTH_SHORT).show();
    }
}
