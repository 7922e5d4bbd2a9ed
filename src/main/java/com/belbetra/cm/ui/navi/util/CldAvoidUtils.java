/*
 * Holds two process-wide static flags for the current route's temporary avoidance settings; reSet
 * clears only the avoid-set flag, so the switch flag keeps its last value across sessions.
 */
package com.belbetra.cm.ui.navi.util;

/**
 * 路线回避设置（本次路线临时的回避项）
 */
public class CldAvoidUtils {

    /** 本次路线是否设了回避 */
    private static boolean isAvoidSet = false;
    /** 回避开关的改动是否不写入设置 */
    private static boolean isAvoidRouteSwitchNotSetting = false;

    /**
     * 导航结束后清除本次的回避项
     */
    public static void reSet() {
        isAvoidSet = false;
    }

    public static void setAvoidRouteSwitchNotSetting(boolean notSetting) {
        isAvoidRouteSwitchNotSetting = notSetting;
    }
}
