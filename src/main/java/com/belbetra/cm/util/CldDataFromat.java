/*
 * Static, stateless formatters for distance, duration and Chinese number words; formateDis hands
 * values of one kilometre or more to m2Km for one decimal place.
 */
package com.belbetra.cm.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数据格式化：距离、时间、数字转中文
 */
public class CldDataFromat {

    private static final String[] CN_DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    private static final String[] CN_UNITS = { "", "十", "百", "千" };

    /**
     * 米转公里，保留digits位小数（四舍五入），如 1550,1 -> "1.6"，12000,1 -> "12.0"
     */
    /**
     * 距离文字：不足1公里为"N米"，否则为"N.N公里"
     */
    public static String formateDis(int meter) {
        // Below 1000 gives whole metres, e.g. 850 -> "850米"; from 1000 up one decimal, e.g. 1550
        // -> "1.6公里".
        if (meter < 1000) {
            return meter + "米";
        }
        return m2Km(meter, 1) + "公里";
    }

    public static String m2Km(long meter, int digits) {
        // Exact decimal division with HALF_UP, e.g. 1550,1 -> 1.550 -> "1.6"; toPlainString keeps
        // a trailing zero, e.g. "12.0".
        return new BigDecimal(meter).divide(new BigDecimal(1000), digits, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 秒转"X小时Y分钟"；不足一分钟按一分钟，0或负数返回空串
     */
    public static String formateTimeStr(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        // Rounds up to whole minutes, e.g. 61 s -> 2 min; 3600 s -> 60 min -> "1小时" with no minute
        // part.
        long minutes = (seconds + 59) / 60;
        long hour = minutes / 60;
        long min = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (min > 0) {
            sb.append(min).append("分钟");
        }
        return sb.toString();
    }

    /**
     * 阿拉伯数字转中文读法（0-9999），如 3 -> "三"，12 -> "十二"，105 -> "一百零五"
     */
    public static String alabo2Chinese(int num) {
        // Values outside 0..9999 come back as plain digits.
        if (num < 0 || num > 9999) {
            return String.valueOf(num);
        }
        if (num == 0) {
            return CN_DIGITS[0];
        }
        String s = String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            // Zeros only set a flag; one 零 is written before the next nonzero digit, so runs
            // collapse and trailing zeros vanish, e.g. 1005 -> "一千零五", 1000 -> "一千".
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(CN_DIGITS[0]);
                zero = false;
            }
            // 十位开头读"十"而不是"一十"
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(CN_DIGITS[d]);
            }
            sb.append(CN_UNITS[unit]);
        }
        return sb.toString();
    }
}
