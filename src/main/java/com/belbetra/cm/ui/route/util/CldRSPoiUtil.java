/*
 * Holds the route result page's mode for via-point setup, with no other state.
 */
package com.belbetra.cm.ui.route.util;

import cnv.hf.widgets.HFModeFragment;

/**
 * 路线规划结果页的途经点设置
 */
public class CldRSPoiUtil {

	private final HFModeFragment mode;

	public CldRSPoiUtil(HFModeFragment mode) {
		this.mode = mode;
	}
}
