/*
 * The key arrives nested: read it as data.code, beside the inherited ProtBase fields.
 */
package com.belbetra.ols.module.stat.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 统计服务密钥回包。
 */
public class ProtStatKey extends ProtBase {

    public ProtKeyData data;

    public static class ProtKeyData {
        /** 密钥码 */
        public String code;
    }
}
