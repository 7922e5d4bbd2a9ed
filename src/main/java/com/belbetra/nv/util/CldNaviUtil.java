/*
 * Small helpers for the navigation code: a fixed build flag, string resources from the application
 * context, and the network state from CldPhoneNet.
 */
package com.belbetra.nv.util;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.device.CldPhoneNet;

/**
 * 导航通用工具。
 */
public class CldNaviUtil {

    /** 测试版本（日志、StrictMode打开）；发布版本为false */
    private static final boolean TEST_VERSION = false;

    public static boolean isTestVerson() {
        return TEST_VERSION;
    }

    /** 取应用字符串资源 */
    public static String getString(int resId) {
        // Relies on CldNaviCtx already holding the application context.
        return CldNaviCtx.getAppContext().getString(resId);
    }

    public static boolean isNetConnected() {
        return CldPhoneNet.isNetConnected();
    }
}
