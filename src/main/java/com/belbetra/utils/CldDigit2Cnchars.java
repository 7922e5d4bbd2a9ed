/*
 * Rewrites each run of digits in a string as its Chinese reading and copies all other characters
 * unchanged. numberIncStrToChinese scans the text, passes each digit run to integerToChinese, and
 * reads a following decimal part one digit at a time. integerToChinese splits numbers of up to
 * eight digits into a 万 part and a remainder, and section spells out each part.
 */
package com.belbetra.utils;

/**
 * 字符串中的数字转为中文读法，例如"12.5公里"为"十二点五公里"。
 */
public class CldDigit2Cnchars {

    private static final String DIGITS = "零一二三四五六七八九";

    private static final String[] UNITS = { "", "十", "百", "千" };

    public static String numberIncStrToChinese(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            char ch = s.charAt(i);
            if (!Character.isDigit(ch)) {
                out.append(ch);
                i++;
                continue;
            }
            int start = i;
            while (i < s.length() && Character.isDigit(s.charAt(i))) {
                i++;
            }
            out.append(integerToChinese(s.substring(start, i)));
            // 小数部分逐位读
            if (i + 1 < s.length() && s.charAt(i) == '.' && Character.isDigit(s.charAt(i + 1))) {
                out.append('点');
                i++;
                while (i < s.length() && Character.isDigit(s.charAt(i))) {
                    out.append(DIGITS.charAt(s.charAt(i) - '0'));
                    i++;
                }
            }
        }
        return out.toString();
    }

    private static String integerToChinese(String digits) {
        // Leading zeros are removed but the last digit is kept, so "007" becomes "7" and "000"
        // becomes "0".
        String d = digits.replaceFirst("^0+(?=.)", "");
        // Runs longer than eight digits are read digit by digit, so "123456789" gives 一二三四五六七八九;
        // shorter runs fit in a long and keep n/10000 inside section's range of 0 to 9999.
        if (d.length() > 8) {
            StringBuilder sb = new StringBuilder();
            for (char c : d.toCharArray()) {
                sb.append(DIGITS.charAt(c - '0'));
            }
            return sb.toString();
        }
        long n = Long.parseLong(d);
        if (n == 0) {
            return "零";
        }
        String high = n >= 10000 ? section((int) (n / 10000)) + "万" : "";
        int low = (int) (n % 10000);
        // A 零 bridges the gap between the 万 part and a remainder below 1000: 10005 gives 一万零五 and
        // 10500 gives 一万零五百, while 15000 gives 一万五千.
        String lowStr = low == 0 ? "" : (n >= 10000 && low < 1000 ? "零" : "") + section(low);
        String r = high + lowStr;
        // 10-19 读作"十X"
        return r.startsWith("一十") ? r.substring(1) : r;
    }

    /** 0-9999 */
    private static String section(int n) {
        StringBuilder sb = new StringBuilder();
        // zero records a skipped digit after something has been written, so an inner gap prints a
        // single 零 and trailing zeros print nothing: 1005 gives 一千零五 and 1000 gives 一千.
        boolean zero = false;
        for (int p = 3; p >= 0; p--) {
            int unit = (int) Math.pow(10, p);
            int dgt = n / unit % 10;
            if (dgt == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append('零');
                    zero = false;
                }
                sb.append(DIGITS.charAt(dgt)).append(UNITS[p]);
            }
        }
        return sb.toString();
    }
}
