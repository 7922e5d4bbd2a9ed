/*
 * Gathers every description line of each restriction from the limit manager into one label of the
 * Y36.lay page, one entry per line.
 */
package com.belbetra.hy.ui.truck.mode;

import com.belbetra.cm.ui.base.BasePlainModeFragment;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;

/**
 * 路线限高/限宽提示详情：列出当前路线的限行说明，返回
 */
public class CldModeY36 extends BasePlainModeFragment {

	private static final int WIDGET_ID_LBL_CONTENT = 2;

	public CldModeY36() {
		super("Y36.lay", null);
	}

	@Override
	protected boolean initControls() {
		super.initControls();
		bindControl(WIDGET_ID_LBL_CONTENT, "lblContent");
		StringBuilder text = new StringBuilder();
		// Each restriction may contribute several lines; a restriction with an empty description
		// array adds nothing.
		for (CldLimitInfoBean limit : CldLimitManager.getInstance().copyCldLimitInfo()) {
			for (String desc : limit.getLimitDesc()) {
				text.append(desc).append('\n');
			}
		}
		// trim removes the newline added after the last description; with no restrictions the
		// label becomes empty.
		getLabel(WIDGET_ID_LBL_CONTENT).setText(text.toString().trim());
		return true;
	}
}
