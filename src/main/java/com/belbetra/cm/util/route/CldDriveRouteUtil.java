package com.belbetra.cm.util.route;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

/**
 * 驾车路线工具
 */
public class CldDriveRouteUtil {

    /** 当前路线是否为运单（配送）路线 */
    public static boolean isWayBillRoute = false;

    /** 开始算路 */
    private static final int MSG_ID_ROUTE_START = 2010;
    /** 算路成功 */
    private static final int MSG_ID_ROUTE_SUCCESS = 2011;
    /** 算路失败 */
    private static final int MSG_ID_ROUTE_FAIL = 2012;

    /**
     * 从当前位置到destination算路，开始、成功、失败分别发消息2010、2011、2012给当前界面
     */
    public static void calRoute(HPRoutePlanAPI.HPRPPosition destination) {
        HFModesManager.sendMessage(null, MSG_ID_ROUTE_START, null, null);
        HPDefine.HPWPoint loc = CldLocator.getLocationPosition();
        HPRoutePlanAPI.HPRPPosition start = new HPRoutePlanAPI.HPRPPosition();
        start.setPoint(loc);
        start.setName("我的位置");
        int ret = -1;
        if (loc != null && loc.getX() > 0 && loc.getY() > 0 && destination != null) {
            ret = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI()
                    .planRoute(new HPRoutePlanAPI.HPRPPosition[] { start, destination }, 2);
        }
        HFModesManager.sendMessage(null, ret == 0 ? MSG_ID_ROUTE_SUCCESS : MSG_ID_ROUTE_FAIL, null, null);
    }

    /** 取消算路 */
    public static void cancleRoutePlan() {
        CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().clearRoute();
    }
}
