/*
 * Parses the update reply, which returns the room id the server settled on.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 修改语音房间号：服务器确定的房间号
 */
public class ProtUpdateTeam extends ProtBase {
    public String roomid;
}
