/*
 * Maps compass bearings to one of eight direction words.
 */
package com.belbetra.cm.ui.navi.util;

/**
 * 引导文字工具
 */
public class CldGuideUtils {

    private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

    /**
     * 方位角（度，正北为0顺时针）的方位文字，如"东北"
     */
    public static String getDirectionDescText(int direction) {
        // Folds any int into 0..359: -90 becomes 270, and (270+22)/45 = 6 selects 西.
        int d = ((direction % 360) + 360) % 360;
        return DIRECTIONS[((d + 22) / 45) % 8];
    }
}
