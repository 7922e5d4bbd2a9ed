/*
 * Parses a team-info reply: error fields plus the team fields it inherits.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.ols.module.team.bean.CldKTeamInfo;

/**
 * 队伍信息（回包：错误码、错误信息与队伍信息各项）
 */
public class ProtGetTeamInfo extends CldKTeamInfo {
    public int errcode;
    public String errmsg;

    /**
     * Copies this reply's team fields into info; errcode and errmsg are not copied.
     */
    public void protParse(CldKTeamInfo info) {
        if (info == null) {
            return;
        }
        info.set(this);
    }
}
