package com.belbetra.cm.util.setting;

import android.text.TextUtils;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPOffenUsedAPI;

/**
 * 常用地址（家、公司）工具
 */
public class CldComAddressUtil {

    /**
     * 常用地址第index个（0 家，1 公司）是否已设置（有坐标）
     */
    public static boolean checkHasDataByIndex(int index) {
        HPOffenUsedAPI.HPOffenUsedItem item = new HPOffenUsedAPI.HPOffenUsedItem();
        CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI().getItem(index, item);
        return item.getPoint().x != 0 || item.getPoint().y != 0;
    }

    /** 常用地点槽位数：家、公司和三个自定义地点 */
    private static final int OFFENUSED_MAX = 5;

    /**
     * 已有同名的常用地点时提示并返回 true
     */
    public static boolean isHaveAdresss(HPOffenUsedAPI.HPOffenUsedItem in_pOffenUsed) {
        String name = in_pOffenUsed.getName();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < OFFENUSED_MAX; i++) {
            HPOffenUsedAPI.HPOffenUsedItem item = new HPOffenUsedAPI.HPOffenUsedItem();
            CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI().getItem(i, item);
            if (name.equals(item.getName()) || name.equals(item.getTypeName())) {
                ToastDialog.showToast(HFModesManager.getContext(), "该名称已存在");
                return true;
            }
        }
        return false;
    }
}
