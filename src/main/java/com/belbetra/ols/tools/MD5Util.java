/*
 * Hashes text to a lowercase hex MD5 digest and returns "" if hashing fails.
 */
package com.belbetra.ols.tools;

import java.security.MessageDigest;

/**
 * MD5摘要。
 */
public class MD5Util {

    /** 字符串（UTF-8）的MD5，32位小写十六进制；null按空串计 */
    public static String MD5(String src) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((src == null ? "" : src).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0 to 255, so byte -1 prints as "ff"
                // and 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
