/*
 * Response shape for the server-time request; the seconds value sits inside a nested data object,
 * not at the top level.
 */
package com.belbetra.ols.env.device.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 账号服务配置回包（服务器时间）。
 */
public class ProtGetSvrTime extends ProtBase {

    public ProtSvrTime data;

    public static class ProtSvrTime {
        /** 服务器时间，1970.1.1至今的秒数 */
        public long server_time;
    }
}
