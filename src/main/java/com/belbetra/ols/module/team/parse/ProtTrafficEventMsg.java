/*
 * Parses a reply that carries one congestion message as text.
 */
package com.belbetra.ols.module.team.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 平台拥堵消息
 */
public class ProtTrafficEventMsg extends ProtBase {
    public String eventmsg;
}
