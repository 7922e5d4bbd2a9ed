/*
 * Static facade over the engine's guidance for the single active navigation. launchNavigation ends
 * any running CldGuider, checks for a planned route and creates a new guider. The status flags and
 * curGuider are cleared again through setInNaviStatus(false), which CldGuider.end calls for the
 * current guider. The other methods read guidance info, route detail items and remaining distance
 * and time straight from the engine.
 */
package com.belbetra.nv.guide;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.guide.guider.CldGuiderLaunchListener;
import com.belbetra.nv.guide.guider.CldGuiderType;
import com.belbetra.nv.location.CldLocator;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;
import hmi.packages.HPRoutePlanAPI;

/**
 * 导航引导（静态）：启动真实/模拟导航、导航状态、剩余距离与时间。
 */
public class CldGuide {

    /** 启动失败：没有规划好的路线 */
    public static final int ERR_NO_ROUTE = -1;

    private static boolean isInNaviStatus = false;
    private static boolean isInNaviEmuStatus = false;
    private static boolean isJvVisible = true;
    /** 导航界面刷新方式 */
    private static int naviRefreshType = 0;
    private static CldGuider curGuider = null;

    /**
     * 结束仍在进行的导航，按已规划的路线启动导航；没有路线时回调onFail(ERR_NO_ROUTE)
     */
    public static void launchNavigation(CldGuiderType type, CldGuiderLaunchListener listener) {
        if (curGuider != null) { // 仍在进行的导航先结束（模拟导航即停下并恢复自车位置）
            // Ending the old guider clears curGuider and the status flags through setInNaviStatus
            // before the route check below runs.
            curGuider.end();
        }
        if (!CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().hasRoute()) {
            isInNaviStatus = false;
            isInNaviEmuStatus = false;
            if (listener != null) {
                listener.onFail(ERR_NO_ROUTE);
            }
            return;
        }
        isInNaviStatus = true;
        isInNaviEmuStatus = type == CldGuiderType.SIMULATE;
        // Constructing a SIMULATE guider already saves the car position and schedules its first
        // move; onSuccess then follows synchronously.
        curGuider = new CldGuider(type, listener);
        if (listener != null) {
            listener.onSuccess(curGuider);
        }
    }

    /** 当前导航（未在导航时为null） */
    public static CldGuider getGuider() {
        return curGuider;
    }

    public static boolean isInNaviStatus() {
        return isInNaviStatus;
    }

    public static void setInNaviStatus(boolean inNavi) {
        isInNaviStatus = inNavi;
        // Leaving navigation also drops the guider, which makes a running simulation timer see
        // that it is stale and stop.
        if (!inNavi) {
            isInNaviEmuStatus = false;
            curGuider = null;
        }
    }

    /** 是否在模拟导航中 */
    public static boolean isInNaviEmuStatus() {
        return isInNaviStatus && isInNaviEmuStatus;
    }

    /**
     * 按最新定位刷新引擎的位置与导航
     */
    public static void updateLocationOrNavigation() {
        // The refresh result object is not kept, and the district update after it may request a
        // city limit download.
        CldNvBaseEnv.getHpSysEnv().getLocAPI().refreshNavigation(new HPLocAPI.HPLocRefreshResult());
        CldLocator.updateLocationDistrict();
    }

    public static void setJvVisible(boolean visible) {
        isJvVisible = visible;
    }

    public static void setNaviRefreshType(int type) {
        naviRefreshType = type;
    }

    /**
     * 剩余距离（米）与时间（秒）
     *
     * @param index 途经段序号（到该段的终点，时间按距离折算），-1为到终点
     */
    public static void getRemainDistanceAndTime(int index, HPDefine.HPLongResult distance,
            HPDefine.HPLongResult time) {
        HPGuidanceAPI.HPGDInfo info = new HPGuidanceAPI.HPGDInfo();
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getGDInfo(info);
        int rem = info.lRemDistance;
        HPRoutePlanAPI rpApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
        // With index -1, the index >= 0 test skips the loop. Otherwise the lengths of all segments
        // after index are subtracted. Example: remaining 8000, segment lengths 3000, 2000 and
        // 2500, and index 0 give 8000 - 2000 - 2500 = 3500.
        for (int seg = index + 1; index >= 0 && seg < rpApi.getSegmentCount(); seg++) {
            rem -= rpApi.getSegmentLength(seg);
        }
        rem = Math.max(0, rem);
        distance.setData(rem);
        // Time is scaled by the distance ratio in long arithmetic: 600 s times 3500 / 8000 gives
        // 262 s. When nothing was subtracted, or the engine distance is 0 so rem is also 0, the
        // engine time is used unchanged, so the division never divides by zero.
        time.setData(rem == info.lRemDistance ? info.lRemTime : (int) ((long) info.lRemTime * rem / info.lRemDistance));
    }

    /**
     * 当前路线的引导信息（总距离、剩余距离与时间）
     *
     * @param isRefresh 是否先按最新定位刷新
     */
    public static HPGuidanceAPI.HPGDInfo getGdInfo(boolean isRefresh) {
        if (isRefresh) {
            updateLocationOrNavigation();
        }
        HPGuidanceAPI.HPGDInfo info = new HPGuidanceAPI.HPGDInfo();
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getGDInfo(info);
        return info;
    }

    /** 路线详情条目数 */
    public static int getNumOfRouteDetailItem() {
        return CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getRouteDetailCount();
    }

    /** 第index条路线详情，不存在时为null */
    public static HPGuidanceAPI.HPGDRDInfo getRouteDetailItem(int index) {
        HPGuidanceAPI.HPGDRDInfo info = new HPGuidanceAPI.HPGDRDInfo();
        // A return code of 0 means the engine filled the item; any other code yields null.
        return CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getRouteDetailItem(index, info) == 0 ? info : null;
    }
}
