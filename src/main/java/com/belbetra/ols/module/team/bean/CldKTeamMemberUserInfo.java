/*
 * Holds a member's photo URL and custom vehicle number and type.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 队员的账号信息
 */
public class CldKTeamMemberUserInfo {
    public String photoUrl;
    public String customVehicleNum;
    public int customVehicleType;
}
