package com.belbetra.hy.ui.waybill.mode;

import android.widget.Toast;

import com.belbetra.nv.h.R;
import com.belbetra.nv.util.CldNaviUtil;

import cnv.hf.widgets.HFModesManager;

/**
 * 运单页工具
 */
public class CldWayUtil {

    /** 有网返回true，无网提示网络异常 */
    public static boolean checkNet() {
        if (!CldNaviUtil.isNetConnected()) {
            Toast.makeText(HFModesManager.getCurrentContext(), R.string.common_network_abnormal, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
