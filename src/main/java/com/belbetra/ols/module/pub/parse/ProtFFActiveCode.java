/*
 * Adds the data and key strings to the fields inherited from ProtBaseSpec.
 */
package com.belbetra.ols.module.pub.parse;

import com.belbetra.olsbase.parse.ProtBaseSpec;

/**
 * 激活码回包，errorcode为1表示成功；激活码为 decodeKey(data + key)
 */
public class ProtFFActiveCode extends ProtBaseSpec {
	public String data;
	public String key;
}
