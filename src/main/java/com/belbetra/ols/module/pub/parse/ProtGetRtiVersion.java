/*
 * Reply holding one version string, which protParse copies into CldVersionInfo.
 */
package com.belbetra.ols.module.pub.parse;

import com.belbetra.ols.module.pub.bean.CldVersionInfo;
import com.belbetra.olsbase.parse.ProtBase;

/**
 * 路况版本
 */
public class ProtGetRtiVersion extends ProtBase {
	public String ver;

	public void protParse(CldVersionInfo info) {
		// A null target is ignored.
		if (info != null) {
			info.setVer(ver);
		}
	}
}
