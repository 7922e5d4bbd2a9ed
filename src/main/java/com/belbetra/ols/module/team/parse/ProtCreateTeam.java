/*
 * Parses the create-team reply: the new team id, or, on code 1011, the teams the user is already
 * in.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 创建队伍；1011 时existsdata为已在的队伍
 */
public class ProtCreateTeam extends ProtBase {
    public int tid;
    public List<ProtExistTeam> existsdata;

    public static class ProtExistTeam {
        public int tid;
        public String name;
        public int type;
    }
}
