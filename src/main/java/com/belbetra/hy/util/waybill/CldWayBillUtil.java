/*
 * Lazily created singleton that answers whether the user is logged in and belongs to a fleet, and
 * exposes an unread waybill count.
 */
package com.belbetra.hy.util.waybill;

import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;

/**
 * 运单（单例）
 */
public class CldWayBillUtil {

    private static CldWayBillUtil instance;

    /** 未读运单数 */
    private int noRedNum;

    public static synchronized CldWayBillUtil getInstance() {
        if (instance == null) {
            instance = new CldWayBillUtil();
        }
        return instance;
    }

    /** 已登录且加入了车队 */
    public boolean isLoginAndJoinGroup() {
        // Fleet membership is judged by a non-empty authorised store company list, which is
        // checked only after login succeeds.
        return CldKAccountUtil.getInstance().isLogined()
                && CldKDeliveryAPI.getInstance().getAuthStoreCorpList().size() > 0;
    }

    /** 未读运单数 */
    public int getNoRedNum() {
        return noRedNum;
    }
}
