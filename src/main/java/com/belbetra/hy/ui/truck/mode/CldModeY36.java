package com.belbetra.hy.ui.truck.mode;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitManager;

/**
 * 路线限高/限宽提示详情：列出当前路线的限行说明，返回
 */
public class CldModeY36 extends BaseHFModeFragment {

	private static final int WIDGET_ID_BTN_BACK = 1;
	private static final int WIDGET_ID_LBL_CONTENT = 2;

	@Override
	protected String getModeName() {
		return "Y36.lay";
	}

	@Override
	protected boolean onInit() {
		bindControl(WIDGET_ID_BTN_BACK, "btnLeft", new HFBaseWidget.HFOnWidgetClickInterface() {
			@Override
			public void onClick(HFBaseWidget sender) {
				HFModesManager.returnMode();
			}
		});
		bindControl(WIDGET_ID_LBL_CONTENT, "lblContent");
		StringBuilder text = new StringBuilder();
		for (CldLimitInfoBean limit : CldLimitManager.getInstance().getCldLimitInfo()) {
			for (String desc : limit.getLimitDesc()) {
				text.append(desc).append('\n');
			}
		}
		getLabel(WIDGET_ID_LBL_CONTENT).setText(text.toString().trim());
		return super.onInit();
	}
}
