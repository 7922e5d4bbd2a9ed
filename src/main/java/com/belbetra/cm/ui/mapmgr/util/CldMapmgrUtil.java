/*
 * Opens the offline-map screen D1 once, only while a pending-entry flag is set, and reports that
 * no map update exists.
 */
package com.belbetra.cm.ui.mapmgr.util;

import android.content.Intent;

import com.belbetra.cm.frame.CldNaviCtx;

import cnv.hf.widgets.HFModesManager;

/**
 * 离线地图管理界面工具
 */
public class CldMapmgrUtil {

    /** 是否有待进入的离线地图下载（如横屏下点了下载，回到竖屏后再进入） */
    private static boolean isNeedEnterDownMap = false;

    /**
     * 有待进入的离线地图下载时打开地图管理界面D1
     *
     * @param from 来源：2 从横屏返回竖屏
     * @param intent 附加参数，可为空
     */
    public static void enterDownMap(int from, Intent intent) {
        if (!isNeedEnterDownMap) {
            return;
        }
        // Cleared before opening, so a repeated call does nothing until the flag is set again.
        isNeedEnterDownMap = false;
        // Copies the caller's intent so that setting the class and extra leaves theirs unchanged.
        Intent i = intent != null ? new Intent(intent) : new Intent();
        i.setClass(CldNaviCtx.getAppContext(), CldNaviCtx.getClass("D1"));
        i.putExtra("from", from);
        HFModesManager.createMode(i);
    }

    /** 已下载的离线地图有无新版本：本机没有离线地图数据，故没有 */
    public static boolean hasUpdate() {
        return false;
    }
}
