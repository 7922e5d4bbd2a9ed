/*
 * Parses the join reply, reusing the create reply's record type for teams already joined.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 加入队伍；status 0 为已加入，1011 时existsdata为已在的队伍
 */
public class ProtJoinTeam extends ProtBase {
    public int status;
    public List<ProtCreateTeam.ProtExistTeam> existsdata;
}
