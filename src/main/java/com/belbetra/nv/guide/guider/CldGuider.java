/*
 * Represents one started navigation and decides when it ends. In SIMULATE mode, the constructor
 * saves the car position and starts a main-thread timer. Each second the timer advances the car
 * along the route, feeds that point to the engine as a GPS fix and refreshes guidance. Every
 * guidance refresh checks for arrival. end stops the timer, clears CldGuide's status if this
 * guider is still current, and restores the saved position.
 */
package com.belbetra.nv.guide.guider;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;
import hmi.packages.HPRoutePlanAPI;

/**
 * 一次已启动的导航（真实或模拟）及其回调：剩余距离到达终点时结束导航并回调onFinish，
 * 取消时结束导航并回调onCancle；模拟导航时按定时器沿路线移动自车
 */
public class CldGuider {

    /** 剩余距离不超过此值（米）即到达终点 */
    private static final int ARRIVE_DISTANCE = 30;
    /** 模拟导航每次移动的间隔（毫秒） */
    private static final int SIMULATE_INTERVAL = 1000;
    /** 模拟导航的车速（米/秒，60公里/小时） */
    private static final int SIMULATE_SPEED = 17;

    private final CldGuiderType type;
    private final CldGuiderLaunchListener listener;
    /**
     * This handler runs on the main looper, so both the simulation steps and the onFinish callback
     * run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isEnd = false;
    /** 模拟导航已走过的距离（米） */
    private int simulatedDistance = 0;
    /** 模拟导航开始前的位置，结束后恢复 */
    private HPDefine.HPWPoint positionBeforeSimulate;

    private final Runnable simulateRunnable = new Runnable() {
        @Override
        public void run() {
            // CldGuide has dropped or replaced this guider, so stop the timer and restore the car.
            if (CldGuide.getGuider() != CldGuider.this) { // 导航已在别处结束
                end();
                return;
            }
            // Integer math: 17 * 1000 / 1000 = 17 m per tick. An interval of 500 would give 8 m,
            // since 8500 / 1000 truncates.
            simulatedDistance += SIMULATE_SPEED * SIMULATE_INTERVAL / 1000;
            moveCarTo(getPointOnRoute(simulatedDistance));
            requestNewGuideInfomation();
            // Arrival detected inside requestNewGuideInfomation sets isEnd, which stops the
            // rescheduling.
            if (!isEnd) {
                handler.postDelayed(this, SIMULATE_INTERVAL);
            }
        }
    };

    public CldGuider(CldGuiderType type, CldGuiderLaunchListener listener) {
        this.type = type;
        this.listener = listener;
        if (type == CldGuiderType.SIMULATE) {
            positionBeforeSimulate = CldNvBaseEnv.getHpSysEnv().getLocAPI().getCurrentPosition().getPosition();
            handler.postDelayed(simulateRunnable, SIMULATE_INTERVAL);
        }
    }

    /** 最近一次取得的引导信息 */
    private HPGuidanceAPI.HPGDInfo gdInfo = null;

    /**
     * 最近一次的引导信息（总距离、剩余距离与时间），还没有时先取一次
     */
    public HPGuidanceAPI.HPGDInfo getNavigationInfomation() {
        if (gdInfo == null) {
            return requestNewGuideInfomation();
        }
        return gdInfo;
    }

    /**
     * 按最新定位刷新导航后重新取引导信息；到达终点时结束导航
     */
    public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
        CldGuide.updateLocationOrNavigation();
        HPGuidanceAPI.HPGDInfo info = new HPGuidanceAPI.HPGDInfo();
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getGDInfo(info);
        gdInfo = info;
        // The isEnd check makes arrival fire once per guider. Requiring a total distance above 0
        // keeps empty guidance info from counting as arrival.
        if (!isEnd && info.getTotalDistance() > 0 && info.getRemDistance() <= ARRIVE_DISTANCE) {
            end();
            if (listener != null) {
                // Posted rather than called directly, so onFinish runs after this method returns,
                // even when called on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        }
        return info;
    }

    /**
     * 取消导航（如退出键）
     */
    public void cancel(Bundle bundle) {
        end();
        if (listener != null) {
            listener.onCancle(bundle);
        }
    }

    /** 结束导航：停止模拟并恢复模拟前的位置 */
    public void end() {
        isEnd = true;
        handler.removeCallbacks(simulateRunnable);
        // An older guider that ends late must not clear the status of a newer one.
        if (CldGuide.getGuider() == this) {
            CldGuide.setInNaviStatus(false);
        }
        // Clearing the saved point makes a second end() skip the move; REAL guiders never have a
        // saved point.
        if (positionBeforeSimulate != null) {
            moveCarTo(positionBeforeSimulate);
            positionBeforeSimulate = null;
        }
    }

    /** 路线上距起点distance米处的点（超过终点时为终点） */
    private static HPDefine.HPWPoint getPointOnRoute(int distance) {
        HPRoutePlanAPI rpApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
        HPRoutePlanAPI.HPRPPosition start = new HPRoutePlanAPI.HPRPPosition();
        rpApi.getStart(start);
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        p.x = start.getPoint().x;
        p.y = start.getPoint().y;
        for (short seg = 0; seg < rpApi.getSegmentCount(); seg++) {
            HPRoutePlanAPI.HPRPLink link = new HPRoutePlanAPI.HPRPLink();
            rpApi.getLinkByIndex(seg, (short) 0, link);
            int len = rpApi.getSegmentLength(seg);
            // t is the fraction of this segment still to travel, capped at 1, and zero-length
            // segments are passed whole. Example: 17 m into a 100 m first segment gives t = 0.17,
            // so p moves 17% of the way from the start toward the to-node of link 0, and the loop
            // stops.
            double t = len <= 0 ? 1 : Math.min(1, (double) distance / len);
            p.x += Math.round(t * (link.getToNodeX() - p.x));
            p.y += Math.round(t * (link.getToNodeY() - p.y));
            distance -= len;
            if (distance <= 0) {
                break;
            }
        }
        return p;
    }

    /** 自车移到point（作为一个定位点交给引擎） */
    private static void moveCarTo(HPDefine.HPWPoint point) {
        HPLocAPI.HPLocData fix = new HPLocAPI.HPLocData();
        fix.blGPRMC = 1;
        HPLocAPI.HPLocGpsMsgParams gps = new HPLocAPI.HPLocGpsMsgParams();
        gps.getLocator().X = point.x;
        gps.getLocator().Y = point.y;
        fix.getMsgParams().setLocSignal(gps);
        // The point is queued as a fix flagged GPRMC, and the simulation step refreshes navigation
        // right after queuing it.
        CldNvBaseEnv.getHpSysEnv().getLocAPI().addDataToQueue(fix, null);
    }
}
