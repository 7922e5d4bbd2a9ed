/*
 * Keeps one pending destination message in a static field. Checking only logs whether a message is
 * pending, handling clears it, and binding a phone number runs the check again.
 */
package com.belbetra.cm.util.callnavi;

import com.belbetra.log.CldLog;

/**
 * 一键呼叫导航：客服下发的目的地
 */
public class CldCallNaviUtil {

    /** 客服下发、还未处理的目的地消息 */
    private static Object pendingMsg;

    /** 查有无下发的目的地 */
    public static void checkoutCallNaviMsg() {
        CldLog.p("checkoutCallNaviMsg---" + (pendingMsg != null));
    }

    /** 处理下发的目的地 */
    public static void PushCallNaviMsg() {
        pendingMsg = null;
    }

    /** 绑定手机号成功后（消息 2163）再查一次下发给该号码的目的地 */
    public static void setCallNaviBindMobile() {
        checkoutCallNaviMsg();
    }
}
