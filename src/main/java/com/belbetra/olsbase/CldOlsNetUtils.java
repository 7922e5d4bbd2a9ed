/*
 * Builds request descriptions without sending them: GET URLs with query strings, form bodies or
 * JSON bodies, each signed when a key is given. Every signature is the MD5 of a source string
 * followed by the key. None of the methods modifies the caller's map.
 */
package com.belbetra.olsbase;

import com.belbetra.ols.tools.MD5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 组装在线服务请求：参数按名排序，签名为 MD5(按名排序的参数JSON + 接口密钥)，以sign参数发送；
 * 密钥为null时不签名。
 */
public class CldOlsNetUtils {

    /**
     * GET请求：url = 地址 + "?" + 编码后的参数 [+ "&sign=" + 签名]
     */
    public static CldKReturn getGetParms(Map<String, Object> map, String url, String key) {
        CldKReturn ret = new CldKReturn();
        StringBuilder sb = new StringBuilder(url);
        sb.append('?');
        boolean first = true;
        // The TreeMap copy sorts by name, so {b=2, a=1} becomes ?a=1&b=2. A null name throws
        // NullPointerException, and a null value is written as "null".
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(map).entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(e.getKey()).append('=').append(CldPubFuction.getUrlEncodeString(String.valueOf(e.getValue())));
        }
        if (key != null) {
            // The sign is computed over the raw map, not the encoded text; with an empty map and a
            // key, the URL ends in "?sign=…".
            sb.append(first ? "" : "&").append("sign=").append(sign(CldSapParser.formatSource(map), key));
        }
        ret.url = sb.toString();
        return ret;
    }

    /**
     * GET请求，不签名
     */
    public static CldKReturn getGetParms(Map<String, Object> map, String url) {
        return getGetParms(map, url, null);
    }

    /**
     * 表单POST请求：mapPost为表单参数 [含sign]；headers为附加的请求头（未用）
     */
    public static CldKReturn getCustPostParms(Map<String, Object> map, Map<String, String> headers, String url,
            String key) {
        CldKReturn ret = new CldKReturn();
        // The copy keeps the sign entry out of the caller's map and out of the signed source.
        ret.mapPost = new HashMap<String, Object>(map);
        if (key != null) {
            ret.mapPost.put("sign", sign(CldSapParser.formatSource(map), key));
        }
        ret.url = url;
        return ret;
    }

    /**
     * POST请求：请求体为参数JSON [含sign]
     */
    public static CldKReturn getPostParms(Map<String, Object> map, String url, String key) {
        return getPostParms(map, CldSapParser.formatSource(map), url, key);
    }

    /**
     * POST请求，签名原文由调用者给出（统计上传只签公共参数）
     */
    public static CldKReturn getPostParms(Map<String, Object> map, String source, String url, String key) {
        CldKReturn ret = new CldKReturn();
        Map<String, Object> body = new HashMap<String, Object>(map);
        if (key != null) {
            body.put("sign", sign(source, key));
        }
        ret.url = url;
        // The JSON body is built after sign is added, so it carries every parameter plus sign.
        ret.jsonPost = CldSapParser.formatSource(body);
        return ret;
    }

    /**
     * GET请求，参数值不做URL编码（K友服务）
     */
    public static CldKReturn getGetParmsNoEncode(Map<String, Object> map, String url, String key) {
        CldKReturn ret = new CldKReturn();
        StringBuilder sb = new StringBuilder(url).append('?');
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(map).entrySet()) {
            // Values go in unencoded, so they must already be URL-safe.
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        if (key != null) {
            sb.append("sign=").append(sign(CldSapParser.formatSource(map), key));
        } else {
            // Drops the trailing '&'; with an empty map it drops the '?' instead, leaving the bare
            // URL.
            sb.setLength(sb.length() - 1);
        }
        ret.url = sb.toString();
        return ret;
    }

    private static String sign(String source, String key) {
        return MD5Util.MD5(source + key);
    }
}
