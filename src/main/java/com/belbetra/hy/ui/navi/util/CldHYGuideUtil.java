/*
 * Guidance helper for this product variant: every override shown simply calls the parent
 * CldGuideUtil, so UI updates, drawing, inintCtrlPos, layer and control setup all behave exactly
 * as the parent's.
 */
package com.belbetra.hy.ui.navi.util;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModeWidget;

import com.belbetra.cm.ui.navi.util.CldGuideUtil;

import hmi.packages.HPGuidanceAPI;

/**
 * 导航引导
 */
public class CldHYGuideUtil extends CldGuideUtil {

	/**
	 * Passes the owning mode and click listener straight to the parent, which holds them.
	 */
	public CldHYGuideUtil(HFModeWidget curMode,
			HFBaseWidget.HFOnWidgetClickInterface listener) {
		super(curMode, listener);
	}

	@Override
	public void updateGuideUi(HPGuidanceAPI.HPGDInfo gdInfo) {
		super.updateGuideUi(gdInfo);
	}

	@Override
	public void drawGuide() {
		super.drawGuide();
	}
	
	@Override
	protected void inintCtrlPos() {
		super.inintCtrlPos();
	}
	
	@Override
	protected void initLayers() {
		super.initLayers();
	}
	
	@Override
	protected void initControls() {
		super.initControls();
	}
}
