/*
 * Parses numbers from strings after trimming them; null, blank, malformed or out-of-range input
 * gives 0, while " 12 " gives 12.
 */
package com.belbetra.utils;

/**
 * 数字解析：无法解析时为0。
 */
public class CldNumber {

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
