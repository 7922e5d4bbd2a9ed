/*
 * Collects static helpers used across the online services: key decoding, query fragments, URL
 * encoding, clock reads, reply cleanup, file and stream reading, local address lookup, random
 * digits and SMS sending. None of them keeps state between calls. Several swallow failures and
 * return a fallback value, while getStringFromFileIn lets IOException through.
 */
package com.belbetra.olsbase;

import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;

/**
 * 在线服务公共函数。
 */
public class CldPubFuction {

    /**
     * 服务器下发的密钥码（Base64）解码为接口密钥；空串或非Base64时原样返回。
     */
    public static String decodeKey(String code) {
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        try {
            // Bytes that decode but are not valid UTF-8 still produce a string, with replacement
            // characters, rather than the original code.
            return new String(Base64.decode(code, Base64.NO_WRAP), "UTF-8");
        } catch (IllegalArgumentException e) {
            return code;
        } catch (UnsupportedEncodingException e) {
            return code;
        }
    }

    /** 值为空时返回""，否则返回 前缀+值 */
    public static String isStrParmRequest(String prefix, String value) {
        // Prefix "&k=" and value "v" give "&k=v"; a null or empty value gives "", so the parameter
        // drops out of the query.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return prefix + value;
    }

    /** 本地时间，1970.1.1至今的秒数 */
    public static long getLocalTime() {
        // Integer division truncates, so 1,500 ms after the epoch reads as 1 second.
        return System.currentTimeMillis() / 1000;
    }

    /** 回包文本整理为JSON：去掉首尾空白与开头的BOM；null仍为null */
    public static String formatJsonString(String json) {
        if (json == null) {
            return null;
        }
        String s = json.trim();
        return s.startsWith("\uFEFF") ? s.substring(1) : s;
    }

    /** 文件内容，读取失败时为null */
    public static byte[] fileToByte(String path) {
        return fileToByte(new File(path));
    }

    /** 读文件全部内容，失败返回null */
    public static byte[] fileToByte(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Any failure, including a null file, returns null instead of partial content.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /** UTF-8 URL编码 */
    public static String getUrlEncodeString(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder writes a space as '+', so "a b" becomes "a+b".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** 本机第一个非回环IPv4地址，没有时为"" */
    public static String getLocalIpAddress() {
        try {
            // The first non-loopback IPv4 address in enumeration order wins; any exception during
            // the scan yields "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 无网络接口
        }
        return "";
    }

    /** len位随机数字串 */
    public static String genRandomNum(int len) {
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Each digit is drawn separately, so leading zeros occur, as in "0427" for len 4; a
            // len of 0 or less gives "".
            sb.append(r.nextInt(10));
        }
        return sb.toString();
    }

    /** 发送短信；号码为空时不发送 */
    public static void sendSMS(String addr, String content, Context context) {
        // Both the number and the content must be non-empty. The send passes no delivery intents
        // and swallows errors, so the caller gets no result.
        if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            SmsManager.getDefault().sendTextMessage(addr, null, content, null, null);
        } catch (Exception e) {
            // 无短信功能
        }
    }

    /** 值为0时返回""，否则返回 前缀+值 */
    public static String isLongParmRequest(String prefix, long value) {
        // Only zero is dropped: prefix "&tid=" with 5 gives "&tid=5", and negative values are
        // kept.
        if (value == 0) {
            return "";
        }
        return prefix + value;
    }

    /** 读出输入流的全部文本（UTF-8）并关闭它 */
    public static String getStringFromFileIn(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoding once after all bytes are read keeps multi-byte characters that straddle a 4
            // KB chunk intact; the stream is closed even when reading throws.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
