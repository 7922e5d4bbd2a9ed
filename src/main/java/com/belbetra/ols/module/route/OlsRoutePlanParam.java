package com.belbetra.ols.module.route;

import com.belbetra.olsbase.CldShapeCoords;

/**
 * 在线路线规划（ETA）参数。
 */
public class OlsRoutePlanParam {
    /** 起点 */
    public CldShapeCoords mStarted;
    /** 终点 */
    public CldShapeCoords mDes;
    /** 规划方式 */
    public int mPlanMode;
    /** 是否避开拥堵 */
    public boolean isAvoidBusy;
    /** 容差 */
    public int tlnt;
}
