/*
 * Id and name pair that ProtGetDistList.protParse builds from each reply entry.
 */
package com.belbetra.ols.module.rti.bean;

/**
 * 支持交通指数（路况图）的城市。
 */
public class CldSpicDistBean {
    public int distId;
    public String distName;
}
