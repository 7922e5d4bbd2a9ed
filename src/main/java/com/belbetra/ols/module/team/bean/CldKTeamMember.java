/*
 * Describes one team member: ids, join time, label, role and sharing flags, plus optional position
 * and account details held in nested beans.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 队员
 */
public class CldKTeamMember {
    public long duid;
    public long kuid;
    public long jointime;
    public String label;
    /** 是否共享位置 */
    public int locshared;
    /** 身份 */
    public int type;
    public String openid;
    /** 0为以此队伍为激活队伍 */
    public int activity;
    public String nickName;
    /** 位置，无时为null */
    public CldKTeamMemberPos pos;
    /** 头像、车牌等 */
    public CldKTeamMemberUserInfo userInfo;
}
