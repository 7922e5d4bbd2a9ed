/*
 * Adds only isvalid to the reply fields inherited from ProtBase.
 */
package com.belbetra.ols.module.pub.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 正版校验回包，errcode为1表示成功，isvalid为1表示正版
 */
public class ProtCheckKpndGenuine extends ProtBase {
	public int isvalid;
}
