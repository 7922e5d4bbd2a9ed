/*
 * Holds one team's shared details. set copies them from another record, so subclasses and parsed
 * replies can fill a bean in one call.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 队伍信息
 */
public class CldKTeamInfo {
    public int tid;
    public String name;
    /** 队伍类型（1、4为组队） */
    public int teamtype;
    /** 是否有语音群组 */
    public int groupflag;
    /** 语音群组id */
    public String groupid;
    /** 创建方式 */
    public int createmode;
    public String destname;
    public String destaddr;
    public int destx;
    public int desty;
    public int limituser;
    public int usercount;
    /** 语音房间号 */
    public String roomid;

    /** 取info的各项队伍信息 */
    public void set(CldKTeamInfo info) {
        // Copies all thirteen fields by plain assignment. A null info throws NullPointerException,
        // and any field added to the class is skipped until it is listed here.
        tid = info.tid;
        name = info.name;
        teamtype = info.teamtype;
        groupflag = info.groupflag;
        groupid = info.groupid;
        createmode = info.createmode;
        destname = info.destname;
        destaddr = info.destaddr;
        destx = info.destx;
        desty = info.desty;
        limituser = info.limituser;
        usercount = info.usercount;
        roomid = info.roomid;
    }
}
