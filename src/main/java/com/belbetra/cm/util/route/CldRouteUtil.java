package com.belbetra.cm.util.route;

/**
 * 路线界面工具
 */
public class CldRouteUtil {

    /**
     * 空串、null或只有空白时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
