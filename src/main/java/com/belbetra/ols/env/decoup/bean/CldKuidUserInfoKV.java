/*
 * Plain data holder for one user's public profile as looked up by kuid, with the vehicle type
 * stored as a number.
 */
package com.belbetra.ols.env.decoup.bean;

/**
 * 按kuid查得的用户信息。
 */
public class CldKuidUserInfoKV {

    public long kuid;

    public String loginName;

    public String mobile;

    public String photoUrl;

    public String useralias;

    public String customVehicleNum;

    public int customVehicleType;
}
