package com.belbetra.cm.util.setting;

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
}
