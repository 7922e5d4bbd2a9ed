/*
 * Stores typed key-value settings in one private SharedPreferences file, which is looked up from
 * the app context on every call. Each put or remove opens an editor, writes one key and commits it
 * synchronously. These writers are synchronized on the class, so they run one at a time; reads
 * take no lock. Getters without a default return an empty string, 0, 0L or false for a missing
 * key.
 */
package com.belbetra.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbetra.cm.frame.CldNaviCtx;

/**
 * 键值设置：按类型保存于应用的SharedPreferences。写入依次进行（在线服务的几个后台线程同时写时，
 * 一次commit只在本线程写盘，不等别处的写盘队列）。
 */
public class CldSetting {

    private static final String PREFS_NAME = "cldsetting";

    private static SharedPreferences prefs() {
        // CldNaviCtx must already hold the application context before any setting is read or
        // written.
        return CldNaviCtx.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static synchronized void put(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static synchronized void put(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static synchronized void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        // Reading a key that was stored under another type throws ClassCastException, as
        // SharedPreferences does.
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static synchronized void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
