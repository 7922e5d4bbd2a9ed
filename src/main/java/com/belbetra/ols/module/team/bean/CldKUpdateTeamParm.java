/*
 * Carries edits to a team; the four numeric settings start at -1, which means leave unchanged.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 修改队伍参数；未设置的数值为-1（不修改）
 */
public class CldKUpdateTeamParm {
    public int tid;
    public String name;
    public String destname;
    public String destaddr;
    public int destx;
    public int desty;
    public String remark;

    private int exptime = -1;
    private int limituser = -1;
    private int joinflag = -1;
    private int inviteflag = -1;

    /**
     * Nothing in this class assigns these four fields after construction, so each getter returns
     * -1.
     */
    public int getExptime() {
        return exptime;
    }

    public int getLimituser() {
        return limituser;
    }

    public int getJoinflag() {
        return joinflag;
    }

    public int getInviteflag() {
        return inviteflag;
    }
}
