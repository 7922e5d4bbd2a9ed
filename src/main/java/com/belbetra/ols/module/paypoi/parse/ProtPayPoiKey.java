/*
 * Reply carrying the paid-POI service key code inside data.
 */
package com.belbetra.ols.module.paypoi.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 收费POI服务密钥回包。
 */
public class ProtPayPoiKey extends ProtBase {

    public ProtKeyData data;

    public static class ProtKeyData {
        /** 密钥码 */
        public String code;
    }
}
