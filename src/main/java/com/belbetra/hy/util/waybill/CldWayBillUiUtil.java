/*
 * Navigation entry points for the waybill pages. jumpToY28 records the current mode's name before
 * opening the waybill page, so later pages can return there. The order statistics and delivery
 * confirmation pages are opened directly. The fleet list first refreshes fleets from the delivery
 * API and opens only on success with at least one fleet.
 */
package com.belbetra.hy.util.waybill;

import android.content.Intent;

import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.hy.ui.companystore.mode.CldModeF4A;
import com.belbetra.hy.ui.companystore.mode.CldModeY18;
import com.belbetra.hy.ui.waybill.mode.CldModeY24;
import com.belbetra.hy.ui.waybill.mode.CldModeY28;

import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.tools.model.ICldResultListener;

/**
 * 运单界面工具：主地图、导航的运单按钮，运单页(Y28)、接单统计(Y24)、我的车队(F4)、确认送达(Y18)
 */
public class CldWayBillUiUtil {

    /** 打开运单页时所在的界面，货运页面返回到这里 */
    private static String mReturnMode = "A";

    public static String getReturnMode() {
        return mReturnMode;
    }

    /** 运单按钮：已登录且加入车队时显示 */
    public static void changeBtnState(HFButtonWidget btn, int type) {
        if (btn != null) {
            // Visibility is recomputed from the login-and-fleet check on every call.
            btn.setVisible(CldWayBillUtil.getInstance().isLoginAndJoinGroup());
        }
    }

    /** 主地图的运单按钮 */
    public static void clickHomeWayBill() {
        jumpToY28(false, 1);
    }

    /** 从定位（isNavi：1 导航中）进入运单页 */
    public static void jumpFormPos(int isNavi) {
        // Only isNavi 1 counts as navigating; any other value opens the page as non-navigation,
        // with type 1.
        jumpToY28(isNavi == 1, 1);
    }

    /** 门店取消授权后刷新运单按钮 */
    public static void dealCancelStore(int corpId) {
        HFModesManager.sendMessage(null, 2133, null, null);
    }

    /** 运单页 */
    public static void jumpToY28(boolean isNavi, int type) {
        // Captured before createMode, so the name belongs to the page being left rather than the
        // waybill page.
        mReturnMode = HFModesManager.getCurrentMode().getName();
        Intent intent = new Intent(HFModesManager.getCurrentContext(), CldModeY28.class);
        intent.putExtra("isNavi", isNavi);
        intent.putExtra("type", type);
        HFModesManager.createMode(intent);
    }

    /** 接单统计 */
    public static void jumpToY24() {
        HFModesManager.createMode(CldModeY24.class);
    }

    /** 我的车队：取最新的车队后弹出车队列表（F4），没有车队时提示 */
    public static void jumpToMyGroups() {
        CldKDeliveryAPI.getInstance().updateMyGroups(new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {
                // Three outcomes: a request error shows one toast, an empty fleet list shows
                // another, and otherwise the fleet list is added on top.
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
        // Passes the int code (1 navigating, 2 not), unlike the boolean extra used for the waybill
        // page.
        Intent intent = new Intent(HFModesManager.getContext(), CldModeY18.class);
        intent.putExtra("isNavi", isNavi);
        HFModesManager.createMode(intent);
    }
}
