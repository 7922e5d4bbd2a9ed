/*
 * Plans driving routes with the navigation engine and reports progress to the current screen as
 * messages 2010, 2011 and 2012. After a successful plan it refreshes limit data; the
 * single-destination version also records the destination in history and flags screen A2 for
 * refresh. It also holds static route state shared by screens (the via-point list, the framed main
 * road and the avoid list), plus distance and time text formatting and avoid cancelling. The lists
 * are returned live, not copied, so callers change the shared state directly.
 */
package com.belbetra.cm.util.route;

import java.util.ArrayList;
import java.util.List;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.hy.truck.limit.CldLimitRefreshApi;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.kclan.CldKNvUser;
import com.belbetra.nv.location.CldLocator;

import com.belbetra.nv.h.R;

import hmi.packages.HPDefine;
import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPRoutePlanAPI;

/**
 * 驾车路线工具
 */
public class CldDriveRouteUtil {

    /** 当前路线是否为运单（配送）路线 */
    public static boolean isWayBillRoute = false;

    /** 开始计算路线 */
    public static final int MSG_ID_ROUTE_PLAN_START = 2010;
    /** 路线计算结束 */
    public static final int MSG_ID_ROUTE_PLAN_SUCCESS = 2011;
    /** 路线计算失败（obj为错误码） */
    public static final int MSG_ID_ROUTE_PLAN_FAIL = 2012;

    /**
     * 从当前位置规划到des的路线：先通知开始(2010)，规划成功后刷新限行并通知结束(2011)、数据刷新(2312)，
     * 失败通知2012
     *
     * @return 0成功，否则引擎错误码
     */
    public static int calRoute(HPRoutePlanAPI.HPRPPosition des) {
        // The start point gets a display name here and the current engine position below.
        HPRoutePlanAPI.HPRPPosition start = new HPRoutePlanAPI.HPRPPosition();
        start.setName("我的位置");
        HPDefine.HPWPoint cur = CldNvBaseEnv.getHpSysEnv().getLocAPI().getCurrentPosition().getPosition();
        // The start message goes out before the null checks, so a failing call still sends 2010
        // and then 2012.
        HFModesManager.sendMessage(null, MSG_ID_ROUTE_PLAN_START, null, null);
        CldLocator.updateLocationDistrict();
        // Stays -1 when either point is null, and 2012 then carries that value.
        int ret = -1;
        if (cur != null && des != null) {
            start.setPoint(cur);
            // 2 is the number of positions passed, start and destination, matching the other
            // overload, which passes the list size.
            ret = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI()
                    .planRoute(new HPRoutePlanAPI.HPRPPosition[] { start, des }, 2);
        }
        // History is written with source type 0; addDriveRoute changes it to 3 if the same place
        // was stored as a shared position.
        if (ret == 0) {
            CldRouteHistoryDB.addDriveRoute(des, 0);
            CldLimitManager.getInstance().dealHpLimitData();
            CldKNvUser.getInstance().searchRouteKFellow();
            HFModesManager.sendMessage(null, MSG_ID_ROUTE_PLAN_SUCCESS, null, null);
            // 限行等路线数据已更新：通知当前界面刷新，路线规划结果页(A2)回到前台时刷新
            CldLimitRefreshApi.getInstance().setNeedRefresh("A2", true);
            HFModesManager.sendMessage(null, 2312, null, null);
        } else {
            // The engine error code travels as the message object, so the screen can tell why
            // planning failed.
            HFModesManager.sendMessage(null, MSG_ID_ROUTE_PLAN_FAIL, ret, null);
        }
        return ret;
    }

    /** 当前路线的途经点 */
    private static final List<HPRoutePlanAPI.HPRPPosition> framePassedList = new ArrayList<HPRoutePlanAPI.HPRPPosition>();

    /**
     * Returns the live list, so changes by any caller show up for all.
     */
    public static List<HPRoutePlanAPI.HPRPPosition> getFramePassedList() {
        return framePassedList;
    }

    /**
     * 按偏好重新规划start经passList到des的路线（如导航设置改变后），消息同calRoute(des)
     *
     * @param avoidList 躲避点，null为不躲避
     * @param preference 路线偏好（CldRoutePreUtil）
     * @param calType 规划类型
     */
    public static int calRoute(HPRoutePlanAPI.HPRPPosition start, HPRoutePlanAPI.HPRPPosition des,
            List<HPRoutePlanAPI.HPRPPosition> passList, List<HPRoutePlanAPI.HPRPPosition> avoidList,
            int preference, int calType, boolean isShowProgress, boolean isNotify) {
        // Points are ordered start, then via points in list order, then destination; with a null
        // passList only two points are planned.
        List<HPRoutePlanAPI.HPRPPosition> points = new ArrayList<HPRoutePlanAPI.HPRPPosition>();
        points.add(start);
        if (passList != null) {
            points.addAll(passList);
        }
        points.add(des);
        // With isNotify false, neither the start message nor the result message is sent, so the
        // plan runs without any message.
        if (isNotify) {
            HFModesManager.sendMessage(null, MSG_ID_ROUTE_PLAN_START, null, null);
        }
        // A null start or destination skips the engine and gives -1.
        int ret = (start == null || des == null) ? -1 : CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI()
                .planRoute(points.toArray(new HPRoutePlanAPI.HPRPPosition[0]), points.size());
        if (ret == 0) {
            CldLimitManager.getInstance().dealHpLimitData();
        }
        if (isNotify) {
            // On failure the error code is the message object, as in the single-destination
            // overload.
            HFModesManager.sendMessage(null, ret == 0 ? MSG_ID_ROUTE_PLAN_SUCCESS : MSG_ID_ROUTE_PLAN_FAIL,
                    ret == 0 ? null : ret, null);
        }
        return ret;
    }

    /**
     * 取消正在进行的路线规划（引擎规划在calRoute内即完成，没有进行中的规划）
     */
    public static void cancleRoutePlan() {
    }

    /** 距离（米）文字，如"850米"、"12.5公里" */
    public static String formateTime(int distance) {
        // Worked examples: 850 gives "850米"; 12500 gives 12.5 and so "12.5公里"; 999 stays in
        // metres; 1049 shows "1.0公里" because one rounded decimal is kept. Locale.CHINA keeps '.'
        // as the decimal point.
        return distance < 1000 ? distance + "米" : String.format(java.util.Locale.CHINA, "%.1f公里", distance / 1000f);
    }

    /** 时间（秒）文字，如"5分钟"、"1小时20分钟" */
    public static String formateString(int seconds) {
        // Seconds round up to whole minutes: 0 gives "0分钟", 1 to 60 give 1 minute, and 61 gives 2.
        // For 4800 seconds min is 80, shown as "1小时20分钟"; 3600 gives 60, shown as "1小时" with no
        // minute part.
        int min = (seconds + 59) / 60;
        return min < 60 ? min + "分钟" : min / 60 + "小时" + (min % 60 > 0 ? min % 60 + "分钟" : "");
    }

    /** 框选经过的主路（未框选时名称与位置为空） */
    private static HPRoutePlanAPI.HPRPPosition framePassed = new HPRoutePlanAPI.HPRPPosition();

    /**
     * Returns the shared instance itself, so changes made through it are seen by every caller.
     */
    public static HPRoutePlanAPI.HPRPPosition getFramePassed() {
        return framePassed;
    }

    /** 当前的避让项（最新的在前） */
    private static final java.util.List<CldAvoidBean> avoidBeanLst = new java.util.ArrayList<CldAvoidBean>();

    /**
     * Returns the live list; the pos given to cancleAvoidRoad indexes into it.
     */
    public static java.util.List<CldAvoidBean> getAvoidBeanLst() {
        return avoidBeanLst;
    }

    /**
     * 取消第pos项避让（-1为全部）并重新规划当前路线
     */
    public static void cancleAvoidRoad(int pos, com.belbetra.nv.route.listener.ICancleAvoidRoadListner listener) {
        // Clearing all avoid limits re-plans from the current position to the route's destination,
        // and the listener hears success only when that plan returns 0.
        if (pos == -1) {
            com.belbetra.hy.util.route.CldHyRouteUtil.clearAvoidLimit();
            int ret = calRoute(com.belbetra.nv.route.CldRoute.getDestination());
            if (ret == 0) {
                listener.onCancleAvoidSucess();
            } else {
                listener.onCancleAvoidFail(ret);
            }
        } else if (pos >= 0 && pos < avoidBeanLst.size()) {
            // A valid index passes the item and listener on, and this method does not call the
            // listener itself.
            com.belbetra.hy.util.route.CldHyRouteUtil.cancleAvoidLimit(avoidBeanLst.get(pos), listener);
        } else {
            // Any other index, such as -2 or one equal to the list size, fails at once with -1.
            listener.onCancleAvoidFail(-1);
        }
    }

    /** 避让一条路况事件的避让项 */
    public static CldAvoidBean createAvoidBeanByTmc(com.belbetra.kclan.ktmc.CldEventInfo event) {
        // Type 0 marks a traffic-event item, and the road info stays null.
        CldAvoidBean bean = new CldAvoidBean();
        bean.fromType = 0;
        bean.cldEventInfo = event;
        return bean;
    }

    /**
     * 避让路况事件：引擎的直线路线没有事件所在的道路可以避开，回调失败(-1)
     */
    public static void avoidRoadByTmc(CldAvoidBean avoidBean,
            com.belbetra.nv.route.listener.IAvoidRoadListner listener) {
        // The listener is called synchronously, before this method returns.
        listener.onAvoidFail(-1);
    }

    /**
     * 历史目的地的图标：K友分享的位置（来源类型 3）与一般目的地不同
     */
    public static int getHistoryDrawableId(HPHistoryPositionAPI.HPHistoryPositionItem item) {
        // A null item gets the ordinary destination icon.
        if (item != null && item.getSourceType() == 3) {
            return R.drawable.history_kfriend;
        }
        return R.drawable.history_destination;
    }
}
