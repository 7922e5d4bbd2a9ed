package com.belbetra.ols.module.team.bean;

/**
 * 我加入的（当前激活的）队伍
 */
public class CldKJoinTeam extends CldKTeamInfo {
    /** 我在队伍中的身份 */
    public int type;
    public long jointime;
    public int activetime;
    /** 我在队伍中的昵称 */
    public String nickName;

    public CldKJoinTeam() {
    }

    public CldKJoinTeam(CldKTeamInfo info) {
        if (info == null) {
            return;
        }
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
