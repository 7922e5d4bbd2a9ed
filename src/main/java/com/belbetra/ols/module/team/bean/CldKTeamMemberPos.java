/*
 * Holds a member's last reported x and y, kcode, speed, fix time and reporting device type.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 队员位置
 */
public class CldKTeamMemberPos {
    public int x;
    public int y;
    public String kcode;
    public int speed;
    /** 定位时间（服务器时间，秒） */
    public long locationtime;
    /** 上报位置的设备类型 */
    public int devicetype;
}
