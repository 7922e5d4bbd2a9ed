/*
 * Adds a single version string to ProtBase's inherited reply fields.
 */
package com.belbetra.ols.module.scat.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 在线J包版本回包。
 */
public class ProtOnlineJvVersion extends ProtBase {

    public String version;
}
