/*
 * Shows the enterprise store entry when the delivery API reports at least one authorised store
 * company.
 */
package com.belbetra.hy.util.companystore;

import com.belbetra.ols.module.delivery.CldKDeliveryAPI;

/**
 * 企业门店
 */
public class CldCompanyStoreUtil {

    /** 有已授权门店的企业时显示企业门店 */
    public static boolean isShowEnterpriseStore() {
        return CldKDeliveryAPI.getInstance().getAuthStoreCorpList().size() > 0;
    }
}
