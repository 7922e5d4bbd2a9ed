package com.belbetra.hy.util.waybill;

import android.content.Intent;

import com.belbetra.hy.ui.waybill.mode.CldModeY24;
import com.belbetra.hy.ui.waybill.mode.CldModeY28;

import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFModesManager;

/**
 * 运单界面工具：主地图、导航的运单按钮，运单页(Y28)、接单统计(Y24)
 */
public class CldWayBillUiUtil {

    /** 运单按钮：已登录且加入车队时显示 */
    public static void changeBtnState(HFButtonWidget btn, int type) {
        if (btn != null) {
            btn.setVisible(CldWayBillUtil.getInstance().isLoginAndJoinGroup());
        }
    }

    /** 主地图的运单按钮 */
    public static void clickHomeWayBill() {
        jumpToY28(false, 1);
    }

    /** 从定位（isNavi：1 导航中）进入运单页 */
    public static void jumpFormPos(int isNavi) {
        jumpToY28(isNavi == 1, 1);
    }

    /** 门店取消授权后刷新运单按钮 */
    public static void dealCancelStore(int corpId) {
        HFModesManager.sendMessage(null, 2133, null, null);
    }

    /** 运单页 */
    public static void jumpToY28(boolean isNavi, int type) {
        Intent intent = new Intent(HFModesManager.getCurrentContext(), CldModeY28.class);
        intent.putExtra("isNavi", isNavi);
        intent.putExtra("type", type);
        HFModesManager.createMode(intent);
    }

    /** 接单统计 */
    public static void jumpToY24() {
        HFModesManager.createMode(CldModeY24.class);
    }
}
