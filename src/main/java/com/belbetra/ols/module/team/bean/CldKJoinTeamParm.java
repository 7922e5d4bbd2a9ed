/*
 * Holds what a join request sends: the team id, my nickname, photo bytes and vehicle details.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 加入队伍参数
 */
public class CldKJoinTeamParm {
    public int tid;
    public String nickname;
    public String openid;
    public byte[] userPhoto;
    public String customVehicleNum;
    public String customVehicleType;
}
