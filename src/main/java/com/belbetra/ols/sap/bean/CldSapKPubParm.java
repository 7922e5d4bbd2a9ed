package com.belbetra.ols.sap.bean;

/**
 * 公共数据参数与结果（旧接口）。
 */
public class CldSapKPubParm {

    /** 区域限行信息 */
    public static class CldLimitInfo {
        public int districtid;
        public String limitinfo;

        public int getDistrictid() {
            return districtid;
        }

        /** 限行说明文字 */
        public String getLimitinfo() {
            return limitinfo;
        }
    }
}
