/*
 * Parses a link conversion reply holding the short and long forms of a link.
 */
package com.belbetra.ols.module.urltranser.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 长短链接转换回包。
 */
public class ProtUrlTransfer extends ProtBase {

    public String shorturl;

    public String longurl;
}
