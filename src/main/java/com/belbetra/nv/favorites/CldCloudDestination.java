/*
 * Lazily created singleton that returns the history destinations from CldRouteHistoryDB's drive
 * route list. It keeps no list of its own and asks the database helper again on every call.
 */
package com.belbetra.nv.favorites;

import com.belbetra.cm.util.route.CldRouteHistoryDB;

import hmi.packages.HPHistoryPositionAPI.HPHistoryPositionItem;

import java.util.ArrayList;

/**
 * 目的地夹：历史目的地（含K友分享的位置，来源类型 3）
 */
public class CldCloudDestination {

    private static CldCloudDestination mInstance;

    public static synchronized CldCloudDestination getInstance() {
        if (mInstance == null) {
            mInstance = new CldCloudDestination();
        }
        return mInstance;
    }

    /** 历史目的地，最近的在前 */
    public ArrayList<HPHistoryPositionItem> getDesitinationHistoryList() {
        return CldRouteHistoryDB.getDriveRouteList();
    }
}
