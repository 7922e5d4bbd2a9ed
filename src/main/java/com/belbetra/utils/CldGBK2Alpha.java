/*
 * Maps a string to lowercase initials by looking up each non-ASCII character's two-byte GBK code
 * in a table of letter ranges.
 */
package com.belbetra.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母：GB2312一级汉字按拼音排序，按其GBK编码所在区间取首字母；
 * 其他字符原样保留，所以结果与原字符串逐字对应。
 */
public class CldGBK2Alpha {

    private static final Charset GBK = Charset.forName("GBK");

    /** 各首字母区间的起始编码，最后一项为一级汉字的结束 */
    private static final int[] BOUNDS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA };

    /**
     * There are 23 letters and 24 bounds: letter i covers BOUNDS[i] up to but not including
     * BOUNDS[i+1], and i, u and v have no range.
     */
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    public static String gbk2kp(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            // ASCII characters pass through unchanged, and a null input gives an empty string.
            sb.append(ch < 0x80 ? ch : initial(ch));
        }
        return sb.toString();
    }

    private static char initial(char ch) {
        byte[] b = String.valueOf(ch).getBytes(GBK);
        if (b.length == 2) {
            // The two bytes are combined big-endian into a single code, which is then compared
            // against BOUNDS.
            int code = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
            for (int i = 0; i < LETTERS.length; i++) {
                if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                    return LETTERS[i];
                }
            }
        }
        // A character that does not encode to two bytes, or that falls outside every range, is
        // returned unchanged.
        return ch;
    }
}
