/*
 * Reply carrying the position-service key code inside data.
 */
package com.belbetra.ols.module.position.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 位置服务key
 */
public class ProtGetPosKey extends ProtBase {

    public ProtKeyData data;

    public static class ProtKeyData {
        public String code;
    }
}
