/*
 * Parses a member reply whose records hold member fields and position fields side by side. One
 * flat type therefore serves both the member-list query and the position query.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 队员列表（queryflag 1）或队员位置（queryflag 2）
 */
public class ProtGetTeamMembersInfo extends ProtBase {

    public List<ProtTeamMember> data;

    public static class ProtTeamMember {
        public long duid;
        public long kuid;
        public long jointime;
        public String label;
        public int locshared;
        public int type;
        public String openid;
        public int activetype;
        public String username;
        public int x;
        public int y;
        public String kcode;
        public int speed;
        public long locationtime;
        public int devicetype;
    }
}
