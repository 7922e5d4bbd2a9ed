/*
 * Parses the reply that lists the user's teams. Each record gives the id, name and type, the
 * user's role and join time, the size limit and count, the room id, and the active and expiry
 * flags.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 我的队伍列表
 */
public class ProtGetMyTeam extends ProtBase {

    public List<ProtTeamData> data;

    public static class ProtTeamData {
        public int tid;
        public String name;
        public int teamtype;
        /** 我在队伍中的身份 */
        public int type;
        public long jointime;
        public int limituser;
        public int usercount;
        public int activetime;
        public String roomid;
        /** 0 为激活队伍 */
        public int activetype;
        /** 非0 为已过期 */
        public int expirestatus;
        public int groupflag;
    }
}
