/*
 * Pairs a team id with a mobile number and the text to send there.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 发给手机号的分享短信
 */
public class CldKMobileMsg {
    public int tid;
    public String mobile;
    public String content;
}
