/*
 * Reports the enterprise route guidance status by writing it to the log under the EnterPriseGuide
 * tag.
 */
package com.belbetra.hy.util.guide;

import com.belbetra.log.CldLog;

/**
 * 企业路线导航状态上报
 */
public class EnterPriseGuideUploader {

    /**
     * 上报企业路线的导航状态（0 已放弃企业路线）
     */
    public static void uploadGuideStaus(int status) {
        CldLog.i("EnterPriseGuide", "guide status=" + status);
    }
}
