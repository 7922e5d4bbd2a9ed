/*
 * Lazily created singleton. Renewing enterprise limits delegates to CldLimitManager.reNew, so they
 * are refreshed together with the route limits.
 */
package com.belbetra.nv.hy.company;

import com.belbetra.hy.truck.limit.CldLimitManager;

/**
 * 企业限行：运单路线上企业设定的限行
 */
public class CldCompanyLimitManager {

    private static CldCompanyLimitManager instance = null;

    public static synchronized CldCompanyLimitManager getInstance() {
        if (instance == null) {
            instance = new CldCompanyLimitManager();
        }
        return instance;
    }

    /**
     * 路线变化后重新取企业的限行（与路线限行一起刷新）
     */
    public void renewEnterpriseLimit(int enterpriseId) {
        CldLimitManager.getInstance().reNew();
    }
}
