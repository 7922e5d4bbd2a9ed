/*
 * Holds one team message: its id, type and subtype, text, sender, related member and send time.
 */
package com.belbetra.ols.module.team.bean;

/**
 * 队伍消息
 */
public class CldKTeamMessage {
    public int msgid;
    public int type;
    public int subtype;
    public String content;
    /** 发出者 */
    public long kuid;
    /** 相关队员 */
    public long relkuid;
    public long sendtime;
}
