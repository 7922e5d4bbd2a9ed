/*
 * Helpers for the waybill pages. One is a network check that toasts when offline. The other is a
 * receipt upload that, on success, marks the matching store in the cached task as finished and
 * leaves the current mode.
 */
package com.belbetra.hy.ui.waybill.mode;

import android.widget.Toast;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.nv.h.R;
import com.belbetra.nv.util.CldNaviUtil;

import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.hy.util.waybill.CldWayBillCacheUtil;
import com.belbetra.hy.util.waybill.CldWayBillDetailUtil;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.belbetra.ols.tools.model.ICldResultListener;

/**
 * 运单页工具
 */
public class CldWayUtil {

    /** 有网返回true，无网提示网络异常 */
    public static boolean checkNet() {
        if (!CldNaviUtil.isNetConnected()) {
            // The toast uses the current mode's context, so the message shows on whatever page
            // called the check.
            Toast.makeText(HFModesManager.getCurrentContext(), R.string.common_network_abnormal, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 上传回单；成功后本门店记为已完成并返回确认页之前的界面（isNavi 1 为导航中），失败提示
     */
    public static void uploadCldDeliReceiptParm(final CldSapKDeliveryParam.CldDeliReceiptParm parm, int isNavi) {
        CldKDeliveryAPI.getInstance().uploadReceipt(parm, new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {
                // On failure nothing in the cache changes and the page stays open.
                if (errCode != 0) {
                    CldModeUtils.showToast("提交失败，请稍后再试");
                    return;
                }
                CldSapKDeliveryParam.CldDeliTaskStore store = CldWayBillDetailUtil
                        .getStoreing(CldWayBillCacheUtil.getmCldDeliTaskDetail());
                // The in-progress store is looked up in the cached task. Status 2 is set only when
                // its id equals the uploaded receipt's store id, so a receipt for another store
                // changes no cached state. The cached object is changed in place.
                if (store != null && store.storeid.equals(parm.storeid)) {
                    store.storestatus = 2;
                }
                CldModeUtils.showToast("运货完成");
                HFModesManager.returnMode();
            }
        });
    }
}
