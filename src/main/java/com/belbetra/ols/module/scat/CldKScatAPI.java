/*
 * Holds only two callback interfaces; both report an error code, and the second also passes a
 * version string.
 */
package com.belbetra.ols.module.scat;

/**
 * 智能服务（升级检测、J包版本）回调。
 */
public class CldKScatAPI {

    /** 升级检测结果：错误码，结果在CldDalKScat的升级信息中 */
    public interface ICldScatCheckUpgradeListener {
        void onUpgradeCheckResult(int errCode);
    }

    /** 在线J包版本：错误码与版本号（失败时为空串） */
    public interface ICldScatCheckOnlineJvListener {
        void onGetJvVer(int errCode, String version);
    }
}
