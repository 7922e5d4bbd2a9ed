/*
 * Lazily created singleton offering a split on a literal separator.
 */
package com.belbetra.cm.util.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具类
 */
public class CldStringUtil {

    private static CldStringUtil mStringUtil;

    public static CldStringUtil getInstance() {
        if (mStringUtil == null) {
            mStringUtil = new CldStringUtil();
        }
        return mStringUtil;
    }

    /**
     * 按分隔符拆分（分隔符按原文匹配，不作正则）；空段保留
     */
    public List<String> spltContent(String content, String separator) {
        List<String> list = new ArrayList<String>();
        int from = 0;
        int at;
        // Literal search, e.g. "a,,b" on "," gives a, empty, b; a trailing separator yields a
        // final empty piece, and text without it yields one element.
        while ((at = content.indexOf(separator, from)) >= 0) {
            list.add(content.substring(from, at));
            from = at + separator.length();
        }
        list.add(content.substring(from));
        return list;
    }
}
