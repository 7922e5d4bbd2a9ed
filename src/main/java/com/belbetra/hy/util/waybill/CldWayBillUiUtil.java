package com.belbetra.hy.util.waybill;

import android.content.Intent;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.hy.ui.companystore.mode.CldModeF4A;
import com.belbetra.hy.ui.companystore.mode.CldModeY18;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.tools.model.ICldResultListener;

/**
 * 运单界面工具
 */
public class CldWayBillUiUtil {

    /** 我的车队：取最新的车队后弹出车队列表（F4），没有车队时提示 */
    public static void jumpToMyGroups() {
        CldKDeliveryAPI.getInstance().updateMyGroups(new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {
                if (errCode != 0) {
                    CldModeUtils.showToast("获取车队失败，请稍后再试");
                } else if (CldKDeliveryAPI.getInstance().getMyGroups().isEmpty()) {
                    CldModeUtils.showToast("你还没有加入车队");
                } else {
                    HFModesManager.addMode(CldModeF4A.class);
                }
            }
        });
    }

    /** 确认送达（当前任务中正在运货的门店）；isNavi：1 导航中，2 非导航 */
    public static void jumpToY18(int isNavi) {
        Intent intent = new Intent(HFModesManager.getContext(), CldModeY18.class);
        intent.putExtra("isNavi", isNavi);
        HFModesManager.createMode(intent);
    }
}
