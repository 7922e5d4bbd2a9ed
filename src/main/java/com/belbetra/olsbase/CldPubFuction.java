package com.belbetra.olsbase;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
            return new String(Base64.decode(code, Base64.NO_WRAP), "UTF-8");
        } catch (IllegalArgumentException e) {
            return code;
        } catch (UnsupportedEncodingException e) {
            return code;
        }
    }

    /** 值为空时返回""，否则返回 前缀+值 */
    public static String isStrParmRequest(String prefix, String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return prefix + value;
    }

    /** 本地时间，1970.1.1至今的秒数 */
    public static long getLocalTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** 读文件全部内容，失败返回null */
    public static byte[] fileToByte(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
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
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
