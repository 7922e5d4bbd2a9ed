/*
 * Decides whether the driver button shows by deferring to the waybill singleton's check for a
 * logged-in user who belongs to a fleet.
 */
package com.belbetra.hy.ui.more.util;

import com.belbetra.hy.util.waybill.CldWayBillUtil;

/**
 * 司机（车队成员）
 */
public class CldDriverUtil {

    /** 司机按钮：已登录且加入车队时显示 */
    public static boolean isShowDriverButton() {
        return CldWayBillUtil.getInstance().isLoginAndJoinGroup();
    }
}
