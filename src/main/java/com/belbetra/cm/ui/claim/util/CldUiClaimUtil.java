/*
 * Both entry points show the same short coming-soon toast using the current mode's context, and
 * neither opens a page.
 */
package com.belbetra.cm.ui.claim.util;

import android.widget.Toast;

import com.belbetra.nv.h.R;

import cnv.hf.widgets.HFModesManager;

/**
 * 地点认领：新增地点、商户认领（其页面不在本工程，提示"敬请期待"）
 */
public class CldUiClaimUtil {

    /** 新增地点管理 */
    public static void jumpToNewMarkerMgr(String from) {
        Toast.makeText(HFModesManager.getCurrentContext(), R.string.common_coming_soon, Toast.LENGTH_SHORT).show();
    }

    /** 商户认领管理 */
    public static void jumpToMerchantClaimMgr(String from) {
        Toast.makeText(HFModesManager.getCurrentContext(), R.string.common_coming_soon, Toast.LENGTH_SHORT).show();
    }
}
