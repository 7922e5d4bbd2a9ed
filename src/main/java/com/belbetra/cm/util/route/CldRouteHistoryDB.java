/*
 * Stores destination history as DriveRouteHistory rows through CldDbUtils and converts them to
 * engine history items. addDriveRoute reads the existing list, deletes any row with the same name
 * and coordinates, saves a fresh row, then trims the table to the newest MAX_COUNT rows.
 * getDriveRouteList reverses the stored order so the newest comes first. Records match on name
 * plus exact x and y.
 */
package com.belbetra.cm.util.route;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.utils.CldDbUtils;

import hmi.packages.HPHistoryPositionAPI.HPHistoryPositionItem;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史目的地（应用数据库的一张表）：每规划一次路线记一条，同名同点的旧记录先删掉
 */
public class CldRouteHistoryDB {

    /** 最多保留的条数 */
    private static final int MAX_COUNT = 50;

    /**
     * 记录一个目的地
     *
     * @param sourceType 来源（3 为K友分享的位置）
     */
    public static void addDriveRoute(HPRPPosition des, int sourceType) {
        // A null destination, or one with no point, records nothing.
        if (des == null || des.getPoint() == null) {
            return;
        }
        HPHistoryPositionItem item = new HPHistoryPositionItem();
        // The engine position's uiName is what gets stored and matched as the name.
        item.setName(des.uiName);
        item.getPoint().setX(des.getPoint().getX());
        item.getPoint().setY(des.getPoint().getY());
        // 同一地点再去时仍算K友分享的位置
        for (HPHistoryPositionItem old : getDriveRouteList()) {
            if (old.getSourceType() == 3 && old.getName().equals(item.getName())
                    && old.getPoint().getX() == item.getPoint().getX()
                    && old.getPoint().getY() == item.getPoint().getY()) {
                sourceType = 3;
            }
        }
        // The scan above runs before this delete, because the delete removes the very row that
        // carries type 3.
        deleteDriveRoute(item);
        DriveRouteHistory row = new DriveRouteHistory();
        row.name = item.getName();
        row.x = item.getPoint().getX();
        row.y = item.getPoint().getY();
        row.sourceType = sourceType;
        // Only the current time is written here; row order, not this field, decides what counts as
        // oldest below.
        row.time = System.currentTimeMillis();
        CldDbUtils.save(row);
        List<DriveRouteHistory> rows = CldDbUtils.getAll(DriveRouteHistory.class);
        // Deletes from the front of the list getAll returns, the end that getDriveRouteList treats
        // as oldest. With 53 rows, i runs 0, 1 and 2 and deletes three, leaving 50.
        for (int i = 0; rows != null && rows.size() - i > MAX_COUNT; i++) {
            CldDbUtils.delete(rows.get(i));
        }
    }

    /**
     * 删除同名同点的历史目的地，删到了返回 true
     */
    public static boolean deleteDriveRoute(HPHistoryPositionItem item) {
        boolean isDelete = false;
        List<DriveRouteHistory> rows = CldDbUtils.getAll(DriveRouteHistory.class);
        // A null item returns false before any row is compared.
        if (item == null || rows == null) {
            return false;
        }
        for (DriveRouteHistory row : rows) {
            // Deletes every matching row, not only the first, so all duplicates go.
            if (row.name.equals(item.getName()) && row.x == item.getPoint().getX()
                    && row.y == item.getPoint().getY()) {
                CldDbUtils.delete(row);
                isDelete = true;
            }
        }
        return isDelete;
    }

    /**
     * 全部历史目的地，最近的在前
     */
    public static ArrayList<HPHistoryPositionItem> getDriveRouteList() {
        ArrayList<HPHistoryPositionItem> list = new ArrayList<HPHistoryPositionItem>();
        List<DriveRouteHistory> rows = CldDbUtils.getAll(DriveRouteHistory.class);
        if (rows == null) {
            return list;
        }
        // Walks backwards, so the last row from getAll comes first.
        for (int i = rows.size() - 1; i >= 0; i--) {
            DriveRouteHistory row = rows.get(i);
            HPHistoryPositionItem item = new HPHistoryPositionItem();
            item.setName(row.name);
            item.getPoint().setX(row.x);
            item.getPoint().setY(row.y);
            item.setSourceType(row.sourceType);
            list.add(item);
        }
        return list;
    }

    /**
     * Table row mapped by the column annotations, with id as the primary key.
     */
    public static class DriveRouteHistory {
        @Id
        @Column(column = "id")
        private int id;

        @Column(column = "name")
        private String name = "";

        @Column(column = "x")
        private long x;

        @Column(column = "y")
        private long y;

        @Column(column = "sourceType")
        private int sourceType;

        @Column(column = "time")
        private long time;
    }
}
