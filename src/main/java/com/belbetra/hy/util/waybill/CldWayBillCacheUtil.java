/*
 * Process-wide holder for the current delivery task detail. The waybill page stores it and the
 * receipt upload reads it; it is null until first set.
 */
package com.belbetra.hy.util.waybill;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

/**
 * 运单缓存：当前运货任务的详情
 */
public class CldWayBillCacheUtil {

    private static CldSapKDeliveryParam.CldDeliTaskDetail mCldDeliTaskDetail;

    public static CldSapKDeliveryParam.CldDeliTaskDetail getmCldDeliTaskDetail() {
        return mCldDeliTaskDetail;
    }

    public static void setmCldDeliTaskDetail(CldSapKDeliveryParam.CldDeliTaskDetail detail) {
        mCldDeliTaskDetail = detail;
    }
}
