package com.belbetra.hy.util.waybill;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

/**
 * 运单详情工具
 */
public class CldWayBillDetailUtil {

    /** 正在运货的门店（storestatus 1；有多个时取最后一个），没有为null */
    public static CldSapKDeliveryParam.CldDeliTaskStore getStoreing(CldSapKDeliveryParam.CldDeliTaskDetail detail) {
        CldSapKDeliveryParam.CldDeliTaskStore cur = null;
        if (detail != null && detail.store != null) {
            for (CldSapKDeliveryParam.CldDeliTaskStore s : detail.store) {
                if (s.storestatus == 1) {
                    cur = s;
                }
            }
        }
        return cur;
    }
}
