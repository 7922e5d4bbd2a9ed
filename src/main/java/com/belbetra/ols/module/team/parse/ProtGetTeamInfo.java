package com.belbetra.ols.module.team.parse;

import com.belbetra.ols.module.team.bean.CldKTeamInfo;
import com.belbetra.olsbase.parse.ProtBase;

/**
 * 队伍信息
 */
public class ProtGetTeamInfo extends ProtBase {
    public int tid;
    public String name;
    public int teamtype;
    public int groupflag;
    public String groupid;
    public int createmode;
    public String destname;
    public String destaddr;
    public int destx;
    public int desty;
    public int limituser;
    public int usercount;
    public String roomid;

    public void protParse(CldKTeamInfo info) {
        if (info == null) {
            return;
        }
        info.tid = tid;
        info.name = name;
        info.teamtype = teamtype;
        info.groupflag = groupflag;
        info.groupid = groupid;
        info.createmode = createmode;
        info.destname = destname;
        info.destaddr = destaddr;
        info.destx = destx;
        info.desty = desty;
        info.limituser = limituser;
        info.usercount = usercount;
        info.roomid = roomid;
    }
}
