/*
 * Builds request parameters for online services and reads their replies. Callers fill a parameter
 * map through the put helpers, which skip unset values, then serialize it with mapToJson, or with
 * formatSource for signing. Replies go through parseJson, which deserializes them with Gson and
 * passes the result to parseObject. parseObject copies the reply's error code and message into the
 * caller's CldKReturn by reflection, so any reply class works if it declares one of the recognized
 * field names, as ProtBase and ProtBaseSpec do.
 */
package com.belbetra.olsbase;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

/**
 * 在线服务参数与回包解析工具。
 */
public class CldSapParser {

    private static final String MSG_PARSE = "解析错误";

    /**
     * 解析JSON回包；空串或无法解析时ret为10004并返回null，否则ret取回包的错误码与错误信息。
     */
    public static <T> T parseJson(String json, Class<T> cls, CldKReturn ret) {
        T obj = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                obj = new Gson().fromJson(json, cls);
            } catch (Exception e) {
                // Any Gson failure is treated like an empty body, so the caller sees the parse
                // error in ret instead of an exception.
                obj = null;
            }
        }
        parseObject(obj, cls, ret);
        return obj;
    }

    /**
     * 由已解析的回包取错误码与错误信息（errcode/errorcode/errorCode，errmsg/errormsg/errorMessage），
     * obj为null时为10004。
     */
    public static void parseObject(Object obj, Class<?> cls, CldKReturn ret) {
        if (ret == null) {
            return;
        }
        if (obj == null) {
            ret.errCode = CldOlsErrManager.ERR_PARSE;
            ret.errMsg = MSG_PARSE;
            return;
        }
        // Names are tried in order and the first one found wins, including fields declared in
        // superclasses, so a ProtKeyCode reply resolves errcode from ProtBase.
        Object code = readField(obj, "errcode", "errorcode", "errorCode");
        Object msg = readField(obj, "errmsg", "errormsg", "errorMessage");
        // A missing or non-numeric code field gives 0, and a missing message field gives an empty
        // string.
        ret.errCode = code instanceof Number ? ((Number) code).intValue() : 0;
        ret.errMsg = msg == null ? "" : msg.toString();
    }

    private static Object readField(Object obj, String... names) {
        for (String name : names) {
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(obj);
                } catch (NoSuchFieldException e) {
                    // 查父类
                } catch (IllegalAccessException e) {
                    // An inaccessible field ends the whole search with null instead of trying the
                    // next name.
                    return null;
                }
            }
        }
        return null;
    }

    /** 值为空时不加入 */
    public static void putStringToMap(Map<String, Object> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /** 值小于0（未设置）时不加入 */
    public static void putIntToMap(Map<String, Object> map, String key, int value) {
        // Zero is kept here, while putLongToMap drops zero as well.
        if (value >= 0) {
            map.put(key, value);
        }
    }

    /** 值不大于0（未设置）时不加入 */
    public static void putLongToMap(Map<String, Object> map, String key, long value) {
        if (value > 0) {
            map.put(key, value);
        }
    }

    /** 参数表转JSON */
    public static String mapToJson(Map<String, Object> map) {
        return new Gson().toJson(map);
    }

    /** 签名原文：按参数名排序的JSON */
    public static String formatSource(Map<String, Object> map) {
        // TreeMap sorts keys in natural String order, so a map holding b=1 and a=2 gives
        // {"a":2,"b":1}; a null key is not allowed here.
        return mapToJson(new TreeMap<String, Object>(map));
    }
}
