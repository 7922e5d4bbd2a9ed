package com.belbetra.cm.util.route;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.nv.env.CldNvBaseEnv;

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
     * 从当前位置规划到des的路线：先通知开始(2010)，规划成功后刷新限行并通知结束(2011)，失败通知2012
     *
     * @return 0成功，否则引擎错误码
     */
    public static int calRoute(HPRoutePlanAPI.HPRPPosition des) {
        HPRoutePlanAPI.HPRPPosition start = new HPRoutePlanAPI.HPRPPosition();
        start.setName("我的位置");
        HPDefine.HPWPoint cur = CldNvBaseEnv.getHpSysEnv().getLocAPI().getCurrentPosition().getPosition();
        HFModesManager.sendMessage(null, MSG_ID_ROUTE_PLAN_START, null, null);
        int ret = -1;
        if (cur != null && des != null) {
            start.setPoint(cur);
            ret = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI()
                    .planRoute(new HPRoutePlanAPI.HPRPPosition[] { start, des }, 2);
        }
        if (ret == 0) {
            CldRouteHistoryDB.addDriveRoute(des, 0);
            CldLimitManager.getInstance().dealHpLimitData();
            HFModesManager.sendMessage(null, MSG_ID_ROUTE_PLAN_SUCCESS, null, null);
        } else {
            HFModesManager.sendMessage(null, MSG_ID_ROUTE_PLAN_FAIL, ret, null);
        }
        return ret;
    }

    /**
     * 取消正在进行的路线规划（引擎规划在calRoute内即完成，没有进行中的规划）
     */
    public static void cancleRoutePlan() {
    }

    /**
     * 历史目的地的图标：K友分享的位置（来源类型 3）与一般目的地不同
     */
    public static int getHistoryDrawableId(HPHistoryPositionAPI.HPHistoryPositionItem item) {
        if (item != null && item.getSourceType() == 3) {
            return R.drawable.history_kfriend;
        }
        return R.drawable.history_destination;
    }
}
