/*
 * Carries the fields a caller fills in to create a team, plus five settings that stay at their
 * initial values.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 创建队伍参数
 */
public class CldKCreateTeamParm {
    public String name;
    /** 我在队伍中的昵称 */
    public String nickname;
    public String destname;
    public String destaddr;
    public int destx;
    public int desty;
    public String remark;
    public String roomid;
    public String openid;
    public int createmode;
    public int groupflag;
    public byte[] userPhoto;
    public String customVehicleNum;
    public String customVehicleType;

    /** 队伍类型：组队 */
    private int type = 1;
    /** 有效期（小时） */
    private int exptime = 24;
    /** 人数上限 */
    private int limituser = 50;
    /** 0 任何人可加入 */
    private int joinflag = 0;
    /** 0 队员可邀请 */
    private int inviteflag = 0;

    /**
     * No setters exist for the five private settings, so every instance reports team type 1, 24
     * hours of validity, a cap of 50 users, and 0 for both the join and invite flags.
     */
    public int getType() {
        return type;
    }

    public int getExptime() {
        return exptime;
    }

    public int getLimituser() {
        return limituser;
    }

    public int getJoinflag() {
        return joinflag;
    }

    public int getInviteflag() {
        return inviteflag;
    }
}
