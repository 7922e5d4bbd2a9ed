/*
 * Parses a trip share's state: team, share type, trip status, destination, planned arrival and
 * last heartbeat.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 行程分享状态
 */
public class ProtTeamShareState extends ProtBase {
    public int tid;
    public int sharetype;
    public int tripstatus;
    public int destx;
    public int desty;
    public String destname;
    public long planarrivetime;
    /** 最近一次心跳（服务器时间，秒） */
    public long updatetime;
}
