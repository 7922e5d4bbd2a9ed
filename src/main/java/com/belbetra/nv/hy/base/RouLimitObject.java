package com.belbetra.nv.hy.base;

/**
 * 路线上的一处限行
 */
public class RouLimitObject {
    /** 限行所在路段序号（0为起点所在路段） */
    public int rdIndex;
    /** 距起点距离（米） */
    public int distance;
    /** 是否对本车有影响 */
    public boolean isImpact;
}
