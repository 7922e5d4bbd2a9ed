/*
 * Singleton that holds average and top speed as set by callers. It computes the distance driven on
 * the current route from the engine's guidance totals.
 */
package com.belbetra.nv.guide;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPGuidanceAPI;

/**
 * 驾驶成就（单例）：本次导航的行驶里程、平均与最高速度。
 */
public class CldDriveAchievement {

    private static CldDriveAchievement instance;

    /** 平均速度与最高速度（公里/小时） */
    private float speedAverage;
    private float highSpeed;

    private CldDriveAchievement() {
    }

    public static synchronized CldDriveAchievement getInstance() {
        if (instance == null) {
            instance = new CldDriveAchievement();
        }
        return instance;
    }

    /**
     * 本次导航已行驶距离（米）：路线全长减去剩余距离
     */
    public int getDriveDistance() {
        HPGuidanceAPI.HPGDInfo info = new HPGuidanceAPI.HPGDInfo();
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getGDInfo(info);
        // The result is clamped at zero: a total of 5000 and a remaining distance of 5200 give 0,
        // not -200.
        return Math.max(0, info.lTotalDistance - info.lRemDistance);
    }

    public void setSpeedAverage(float speed) {
        speedAverage = speed;
    }

    public float getHighSpeed() {
        return highSpeed;
    }

    public void setHighSpeed(float speed) {
        highSpeed = speed;
    }
}
