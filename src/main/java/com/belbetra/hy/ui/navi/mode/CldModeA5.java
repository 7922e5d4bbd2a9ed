/*
 * Cruise screen for trucks. It renews the limit manager on init and redraws limit markers on each
 * update. Marker display is switched on while resumed and off while paused. It supplies the truck
 * guide presenter in place of the base one.
 */
package com.belbetra.hy.ui.navi.mode;

import android.content.Context;
import android.os.Message;

import cnv.hf.widgets.HFBaseWidget;

import com.belbetra.cm.ui.navi.displayer.CldGuidePresenter;
import com.belbetra.cm.ui.navi.mode.CldModeBaseA5;
import com.belbetra.cm.util.CldModeUtils.CLDMessageId;
import com.belbetra.cm.util.control.CldPromptDialog;
import com.belbetra.hy.ui.navi.displayer.CldHyGuidePresenter;
import com.belbetra.hy.ui.truck.mode.CldTruckUiUtil;
import com.belbetra.hy.truck.limit.CldLimitManager;

/**
 * 巡航页面
 */
public class CldModeA5 extends CldModeBaseA5 {

	@Override
	protected boolean onInit() {
		// The renew runs before the base init, so the base setup starts with renewed limit data.
		CldLimitManager.getInstance().reNew();
		super.onInit();
		return true;
	}

	@Override
	public boolean onHanderPrimaryMsg(Context context, Message msg) {
		switch (msg.what) {
		case 2268:
			// Dismisses the prompt dialog first, then queues a map update message so the map
			// redraws afterwards.
			CldPromptDialog.canclePromptDialog();
			sendEmptyMessage(CLDMessageId.MSG_ID_MAP_UPDATE);
			break;
		}
		return false;
	}

	@Override
	public boolean onUpdate() {
		// Called on every update with a null argument, before the base update.
		CldTruckUiUtil.drawLimitMarker(null);
		return super.onUpdate();
	}

	@Override
	public void onResume() {
		// Marker display is enabled only between onResume and onPause.
		CldTruckUiUtil.changeShowMarker(true);
		super.onResume();
	}

	@Override
	public void onPause() {
		CldTruckUiUtil.changeShowMarker(false);
		super.onPause();
	}
	
	@Override
	protected CldGuidePresenter getGuidePresenter() {
		// Returns a new presenter on each call instead of caching one.
		return new CldHyGuidePresenter();
	}
	
	@Override
	public boolean onClickPrimary(HFBaseWidget sender) {
		// No click is handled here; every click returns false.
		return false;
	}
}
