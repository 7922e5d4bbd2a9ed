/*
 * Waybill page from Y28.lay. Its confirm button fetches the driver's current delivery task, stores
 * it in the waybill cache and opens the Y18 confirmation. It passes along whether navigation is
 * running.
 */
package com.belbetra.hy.ui.waybill.mode;

import cnv.hf.widgets.HFBaseWidget;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.hy.util.waybill.CldWayBillCacheUtil;
import com.belbetra.hy.util.waybill.CldWayBillUiUtil;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

/**
 * 运单页面：标题栏返回；显示调用者传来的参数；确认送达（btnConfirm）取司机当前的运货任务（存入运单缓存）后打开回单确认Y18。
 */
public class CldModeY28 extends BasePlainModeFragment {

    public CldModeY28() {
        super("Y28.lay", "运单");
    }

    @Override
    protected boolean initControls() {
        super.initControls();
        // Widget id 3 is bound here; the base class handles the title bar and back.
        bindControl(3, "btnConfirm", new HFBaseWidget.HFOnWidgetClickInterface() {
            @Override
            public void onClick(HFBaseWidget sender) {
                // 不给车队和任务号：取司机当前在运的任务
                CldKDeliveryAPI.getInstance().getTaskDetail(null, null, new CldKDeliveryAPI.ICldDeliTaskDetailListener() {
                    @Override
                    public void onGetResult(int errCode, CldSapKDeliveryParam.CldDeliTaskDetail detail) {
                        // An error code or an empty detail leaves the cache untouched and only
                        // shows a toast.
                        if (errCode != 0 || detail == null) {
                            CldModeUtils.showToast("暂无运货任务");
                            return;
                        }
                        // Caching comes before the jump, because the receipt upload later looks up
                        // the in-progress store in this cached task.
                        CldWayBillCacheUtil.setmCldDeliTaskDetail(detail);
                        // isNavi：1 导航中，2 非导航
                        CldWayBillUiUtil.jumpToY18(getIntent().getBooleanExtra("isNavi", false) ? 1 : 2);
                    }
                });
            }
        });
        return true;
    }
}
