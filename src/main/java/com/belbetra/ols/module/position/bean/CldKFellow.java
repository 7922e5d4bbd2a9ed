/*
 * Mutable holder for one nearby driver's reported position. It is filled field by field through
 * the setters. Position, speed, name and distance from the current user can be read back through
 * getters. The values are stored as given, with no conversion or range checks.
 */
package com.belbetra.ols.module.position.bean;

/**
 * K友（附近或路线上的驾驶者）位置
 */
public class CldKFellow {
    private int x;
    private int y;
    private long time;
    /** km/h */
    private long speed;
    private double high;
    private int direction;
    private int src;
    private int cartype;
    private int remark;
    private long duid;
    private long kuid;
    private long roaduid;
    private int speedlevel;
    private String kuName;
    /** 与我的距离（米） */
    private int dis;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public void setDuid(long duid) {
        this.duid = duid;
    }

    public void setKuid(long kuid) {
        this.kuid = kuid;
    }

    public void setRoaduid(long roaduid) {
        this.roaduid = roaduid;
    }

    public void setSpeedlevel(int speedlevel) {
        this.speedlevel = speedlevel;
    }

    public String getKuName() {
        return kuName;
    }

    public void setKuName(String kuName) {
        this.kuName = kuName;
    }

    public int getDis() {
        return dis;
    }

    public void setDis(int dis) {
        this.dis = dis;
    }
}
