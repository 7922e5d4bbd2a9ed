/*
 * Lazily created singleton that forwards a district restriction lookup to CldBllKCommon and copies
 * the returned module bean into the older CldLimitInfo type before calling the listener. The error
 * code is passed on unchanged.
 */
package com.belbetra.ols.api;

import com.belbetra.ols.module.pub.CldBllKCommon;
import com.belbetra.ols.module.pub.CldKCommonAPI;
import com.belbetra.ols.sap.bean.CldSapKPubParm.CldLimitInfo;

/**
 * 公共数据接口（旧接口）：区域限行信息，转由 CldBllKCommon 查询。
 */
public class CldKPubAPI {

    private static CldKPubAPI instance;

    public interface ICldLimitInfo {
        void onGetLimitInfo(int errCode, CldLimitInfo limit);
    }

    private CldKPubAPI() {
    }

    public static CldKPubAPI getInstance() {
        // Checked once outside and again inside the lock so that only the first caller constructs
        // the instance.
        if (instance == null) {
            synchronized (CldKPubAPI.class) {
                if (instance == null) {
                    instance = new CldKPubAPI();
                }
            }
        }
        return instance;
    }

    /**
     * 获取区域限行信息
     * 
     * @param districtid 区域id
     */
    public void getDistLimitInfo(int districtid, final ICldLimitInfo listener) {
        CldBllKCommon.getInstance().getDistLimitInfo(districtid, new CldKCommonAPI.ICldKGetDistLimitListener() {
            @Override
            public void onGetLimitInfo(int errCode, com.belbetra.ols.module.pub.bean.CldLimitInfo info) {
                CldLimitInfo limit = null;
                // A null info is passed on as a null limit, together with the error code.
                if (info != null) {
                    limit = new CldLimitInfo();
                    limit.districtid = info.getDistrictid();
                    limit.limitinfo = info.getLimitinfo();
                    limit.x = info.getX();
                    limit.y = info.getY();
                }
                // A null listener is allowed; the result is then dropped.
                if (listener != null) {
                    listener.onGetLimitInfo(errCode, limit);
                }
            }
        });
    }
}
