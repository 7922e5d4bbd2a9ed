/*
 * Wraps the older public-data types. CldLimitInfo pairs a district id and restriction text with a
 * world-coordinate position held as long values.
 */
package com.belbetra.ols.sap.bean;

/**
 * 公共数据参数与结果（旧接口）。
 */
public class CldSapKPubParm {

    /** 区域限行信息 */
    public static class CldLimitInfo {
        public int districtid;
        public String limitinfo;
        /** 限行所在位置（世界坐标） */
        public long x;
        public long y;

        public int getDistrictid() {
            return districtid;
        }

        /** 限行说明文字 */
        public String getLimitinfo() {
            return limitinfo;
        }
    }
}
