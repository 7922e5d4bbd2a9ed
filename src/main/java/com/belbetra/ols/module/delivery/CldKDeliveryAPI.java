package com.belbetra.ols.module.delivery;

import java.util.ArrayList;
import java.util.List;

/**
 * 货运接口（单例）：本账号已授权门店的企业（车队）
 */
public class CldKDeliveryAPI {

    private static CldKDeliveryAPI instance;

    private final List<Object> authStoreCorpList = new ArrayList<Object>();

    public static synchronized CldKDeliveryAPI getInstance() {
        if (instance == null) {
            instance = new CldKDeliveryAPI();
        }
        return instance;
    }

    /** 已授权门店的企业 */
    public List<Object> getAuthStoreCorpList() {
        return authStoreCorpList;
    }
}
