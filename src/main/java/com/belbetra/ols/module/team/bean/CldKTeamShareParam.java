/*
 * Names the team, the share type, and the destination point and name for a trip share.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 轨迹分享参数
 */
public class CldKTeamShareParam {
    public int tid;
    public int sharetype;
    public int destx;
    public int desty;
    public String destname;
}
