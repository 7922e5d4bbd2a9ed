/*
 * Answers every service request, whatever the type, with a short "coming soon" toast on the
 * current screen's context.
 */
package com.belbetra.cm.util.more;

import android.widget.Toast;

import com.belbetra.nv.h.R;

import cnv.hf.widgets.HFModesManager;

/**
 * 更多页的车主服务（服务页不在本工程，提示"敬请期待"）
 */
public class CldMoreServiceMgr {

    /** 打开服务：3、6 ... */
    public static void openService(int type) {
        Toast.makeText(HFModesManager.getCurrentContext(), R.string.common_coming_soon, Toast.LENGTH_SHORT).show();
    }
}
