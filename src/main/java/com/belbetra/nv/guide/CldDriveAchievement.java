package com.belbetra.nv.guide;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPGuidanceAPI;

/**
 * 驾驶成就（单例）：本次导航的行驶里程。
 */
public class CldDriveAchievement {

    private static CldDriveAchievement instance;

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
        return Math.max(0, info.lTotalDistance - info.lRemDistance);
    }
}
