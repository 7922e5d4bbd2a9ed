/*
 * Reads the frequently-used-place slots through the offen-used API and the shared-destination
 * history. Slots 0 and 1 are home and company, and slots 2 to 4 hold custom places. Each method
 * makes a fresh item for every slot it reads and fills it by index.
 */
package com.belbetra.cm.util.setting;

import android.text.TextUtils;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldCloudDestination;

import hmi.packages.HPHistoryPositionAPI;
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
        // A slot counts as set when either coordinate is non-zero, so a place stored at (0,0)
        // reads as unset.
        return item.getPoint().x != 0 || item.getPoint().y != 0;
    }

    /** 常用地点槽位数：家、公司和三个自定义地点 */
    private static final int OFFENUSED_MAX = 5;

    /**
     * 已有同名的常用地点时提示并返回 true
     */
    public static boolean isHaveAdresss(HPOffenUsedAPI.HPOffenUsedItem in_pOffenUsed) {
        String name = in_pOffenUsed.getName();
        // An empty or null name never clashes, and no toast is shown.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < OFFENUSED_MAX; i++) {
            HPOffenUsedAPI.HPOffenUsedItem item = new HPOffenUsedAPI.HPOffenUsedItem();
            CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI().getItem(i, item);
            // The name is checked against both the stored name and the type name of all five
            // slots. The first match shows the toast and ends the loop.
            if (name.equals(item.getName()) || name.equals(item.getTypeName())) {
                ToastDialog.showToast(HFModesManager.getContext(), "该名称已存在");
                return true;
            }
        }
        return false;
    }

    /**
     * K友分享给我的地点个数（历史目的地中来源类型 3 且有名称的）
     */
    public static int initData() {
        int count = 0;
        for (HPHistoryPositionAPI.HPHistoryPositionItem item : CldCloudDestination.getInstance()
                .getDesitinationHistoryList()) {
            // Counts history destinations with source type 3, the type openShareUrl in
            // CldShareUtil records for received shares. Entries without a name are skipped.
            if (item.getSourceType() == 3 && !TextUtils.isEmpty(item.getName())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 已设置的常用地点个数（家、公司之外的槽位）
     */
    public static int getadressdata() {
        int count = 0;
        // Starts at 2 to skip home and company, so the result is between 0 and 3.
        for (int i = 2; i < OFFENUSED_MAX; i++) {
            HPOffenUsedAPI.HPOffenUsedItem item = new HPOffenUsedAPI.HPOffenUsedItem();
            CldNvBaseEnv.getHpSysEnv().getOffenUsedAPI().getItem(i, item);
            if (!TextUtils.isEmpty(item.getName())) {
                count++;
            }
        }
        return count;
    }
}
