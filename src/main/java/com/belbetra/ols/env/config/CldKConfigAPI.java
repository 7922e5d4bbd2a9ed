/*
 * Process-wide singleton holding configuration helpers; its one check accepts only strings of
 * exactly eleven digits that start with 1.
 */
package com.belbetra.ols.env.config;

import android.text.TextUtils;

/**
 * 在线服务配置接口
 */
public class CldKConfigAPI {

    private static CldKConfigAPI instance;

    private CldKConfigAPI() {
    }

    /**
     * Lazily creates the single instance and locks on the class, so concurrent first calls share
     * one object.
     */
    public static synchronized CldKConfigAPI getInstance() {
        if (instance == null) {
            instance = new CldKConfigAPI();
        }
        return instance;
    }

    /**
     * 是否手机号：1开头的11位数字
     */
    public boolean isPhoneNum(String num) {
        // String.matches requires the whole string to match, so "12345678901" passes while a
        // twelve-digit string or one with a leading "+" fails. Null and "" are rejected before the
        // regex runs.
        return !TextUtils.isEmpty(num) && num.matches("1\\d{10}");
    }
}
