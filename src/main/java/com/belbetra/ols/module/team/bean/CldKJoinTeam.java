/*
 * Extends the team record with my role, join time, active time and nickname in that team.
 */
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

    /**
     * A null info leaves every field at its default value.
     */
    public CldKJoinTeam(CldKTeamInfo info) {
        if (info == null) {
            return;
        }
        set(info);
    }
}
