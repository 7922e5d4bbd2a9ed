/*
 * Reports whether the SIM card is ready, using the platform TelephonyManager from the app context.
 * It answers false when the context or the service is unavailable.
 */
package com.belbetra.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belbetra.cm.frame.CldNaviCtx;

/**
 * 手机卡状态。
 */
public class CldPhoneManager {

    /** SIM卡是否可用（可发短信） */
    public static boolean isSimReady() {
        Context ctx = CldNaviCtx.getAppContext();
        if (ctx == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts. Absent, locked or unknown states all give false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
