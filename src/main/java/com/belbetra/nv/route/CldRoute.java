/*
 * Static wrapper over the engine's route-plan API, reached through CldNvBaseEnv, with a selection
 * index layered on top. The engine holds at most one route, so the multi-route count is 1 or 0,
 * distance and time come from that route, and selecting or highlighting only records an index.
 * clearRoute and mulRouteCachePlanSync reset the selection to -1, and several route queries return
 * fixed values.
 */
package com.belbetra.nv.route;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.route.assist.RouteType;

import hmi.packages.HPRoutePlanAPI;

/**
 * 路线（静态）：引擎规划的路线与多路线选择。
 */
public class CldRoute {

    /** 选中的多路线序号，-1为未选择 */
    private static int selectMulRouteIndex = -1;
    /** 路线显示模式：0 普通，1 导航 */
    private static int routeShowMode = 0;

    /** 当前路线的类型 */
    public static RouteType routeType = RouteType.NORMAL;

    /** 是否为在线规划的路线（引擎在设备上规划，不是） */
    public static boolean isOnlineRoute() {
        return false;
    }

    private static HPRoutePlanAPI getRoutePlanAPI() {
        return CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
    }

    /**
     * 清除路线及多路线选择
     */
    public static void clearRoute() {
        getRoutePlanAPI().clearRoute();
        // Reset after the engine clear so that isMulRouteSelected does not report a selection for
        // a route that is gone.
        selectMulRouteIndex = -1;
    }

    /**
     * 多路线条数（引擎每次规划一条路线）
     */
    public static int getNumOfMulRoute() {
        return getRoutePlanAPI().hasRoute() ? 1 : 0;
    }

    public static boolean isMulRouteSelected() {
        return selectMulRouteIndex >= 0;
    }

    /**
     * 选择第index条路线；不存在的序号返回-1
     */
    public static int selectMulRoute(int index) {
        // Only negative indexes and the no-route case are rejected; while a route exists any
        // non-negative index is stored, e.g. 3 returns 0 and becomes the selection.
        if (index < 0 || getNumOfMulRoute() == 0) {
            return -1;
        }
        selectMulRouteIndex = index;
        return 0;
    }

    public static int getSelectMulRouteIndex() {
        return selectMulRouteIndex;
    }

    public static void setRouteShowMode(int mode) {
        routeShowMode = mode;
    }

    /**
     * 是否正在规划路线（引擎规划返回时已完成，调用之间没有进行中的规划）
     */
    public static boolean isPlanningRoute() {
        return false;
    }

    /**
     * 是否正在偏航重算（同上）
     */
    public static boolean isYawingReplanningRoute() {
        return false;
    }

    /**
     * 结束临时的多路线选择（引擎只有一条路线，恢复为未选择）
     */
    public static void mulRouteCachePlanSync() {
        selectMulRouteIndex = -1;
    }

    /**
     * 按link取道路UID；直线路线没有道路网，UID全部留空，返回0
     */
    public static int getRoadUidByLinkId(int cellId, int linkId, short maxLen, HPRoutePlanAPI.HPRoadUID[] uids) {
        return 0;
    }

    /** 当前路线的起点 */
    public static HPRoutePlanAPI.HPRPPosition getStart() {
        // The engine fills a new position object, so each call returns a separate object.
        HPRoutePlanAPI.HPRPPosition start = new HPRoutePlanAPI.HPRPPosition();
        getRoutePlanAPI().getStart(start);
        return start;
    }

    /** 当前路线的终点 */
    public static HPRoutePlanAPI.HPRPPosition getDestination() {
        HPRoutePlanAPI.HPRPPosition dest = new HPRoutePlanAPI.HPRPPosition();
        getRoutePlanAPI().getDestination(dest);
        return dest;
    }

    /** 规划选项（8为多路线规划）；引擎每次规划一条路线，不带多路线选项 */
    public static int getPlanOption() {
        return 0;
    }

    /** 第index条（1起）路线的距离（米）与时间（秒） */
    public static void getMulRouteDisAndTime(int index, hmi.packages.HPDefine.HPLongResult dis,
            hmi.packages.HPDefine.HPLongResult time) {
        // The index is not read: every index gets the engine route's distance and time, written
        // into the caller's result holders, which must not be null.
        dis.setData(getRoutePlanAPI().getDistance());
        time.setData(getRoutePlanAPI().getTime());
    }

    /** 突出显示第index条路线（只有一条路线，即选中它） */
    public static void highlightMulRoute(int index) {
        // Goes through selectMulRoute, so a negative index or the no-route case leaves the
        // selection unchanged.
        selectMulRoute(index);
    }

    /**
     * 第index条路线的高速里程（米），-1为当前路线；直线路线不分道路等级，没有高速
     */
    public static int getTotalHightWayDisOfRoute(int index) {
        return 0;
    }

    /** 路线上的红绿灯数；直线路线不经过路口，为0 */
    public static int getTrafficLightCount() {
        return 0;
    }
}
