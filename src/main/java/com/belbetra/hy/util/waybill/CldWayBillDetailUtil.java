/*
 * Waybill helpers over task data: one reacts to map overlay clicks on task stores, the other finds
 * the store currently being delivered.
 */
package com.belbetra.hy.util.waybill;

import com.belbetra.nv.map.Overlay;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import java.util.ArrayList;

/**
 * 运单详情工具
 */
public class CldWayBillDetailUtil {

    /** 点中的地图标记里有当前任务的门店时打开运单页，返回true */
    public static boolean onClickStoreSpot(ArrayList<Overlay> overlays) {
        for (Overlay overlay : overlays) {
            // The first overlay whose extra data is a task store opens the waybill page outside
            // navigation, and the remaining overlays are not checked.
            if (overlay.getDataEx() instanceof CldSapKDeliveryParam.CldDeliTaskStore) {
                CldWayBillUiUtil.jumpToY28(false, 1);
                return true;
            }
        }
        return false;
    }

    /** 正在运货的门店（storestatus 1；有多个时取最后一个），没有为null */
    public static CldSapKDeliveryParam.CldDeliTaskStore getStoreing(CldSapKDeliveryParam.CldDeliTaskDetail detail) {
        CldSapKDeliveryParam.CldDeliTaskStore cur = null;
        if (detail != null && detail.store != null) {
            for (CldSapKDeliveryParam.CldDeliTaskStore s : detail.store) {
                // Later matches overwrite earlier ones, so with stores at status 1, 2 and 1 the
                // third store is returned.
                if (s.storestatus == 1) {
                    cur = s;
                }
            }
        }
        return cur;
    }
}
