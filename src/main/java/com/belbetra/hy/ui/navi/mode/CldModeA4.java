/*
 * Adds a transparent limit layer to the guidance screen and redraws limit information on every
 * update. Two primary messages are handled: one renews the limit manager, the other shows and
 * speaks a route failure notice.
 */
package com.belbetra.hy.ui.navi.mode;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLayerWidget;

import com.belbetra.cm.ui.navi.mode.CldModeBaseA4;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.hy.ui.navi.displayer.CldHyGuideDrawer;
import com.belbetra.hy.truck.limit.CldLimitManager;

public class CldModeA4 extends CldModeBaseA4 {
	private HFLayerWidget layLimit;

	@Override
	protected boolean initControls() {
		// Binds the limit image and the meter label to their layout names before the base class
		// sets up its own controls.
		CldModeUtils.initControl(11062, this, "imgLimit1", null);
		CldModeUtils.initControl(11063, this, "lblMeter", null);
		return super.initControls();
	}

	@Override
	protected boolean initLayers() {
		super.initLayers();
		// Runs after the base layers are set up. The layer is then fetched by the same id, and the
		// null check lets a layout without it skip the background and draw-listener setup.
		CldModeUtils.initLayer(5010, this, "layLimit", false);
		layLimit = getLayer(5010);
		if (layLimit != null) {
			layLimit.setBackgroundColor(0);
			layLimit.setLayerDrawListener(drawListener);
		}
		return true;
	}

	@Override
	public boolean onHanderPrimaryMsg(Context context, Message msg) {
		switch (msg.what) {
		case 2026:
			CldLimitManager.getInstance().reNew();
			break;
		case 2317:
			// The toast and the voice carry the same failure text, and the spoken text adds that
			// the route was planned again.
			Toast.makeText(getContext(), "应用企业路线失败", Toast.LENGTH_SHORT)
					.show();
			CldModeUtils.PlayVoice("应用企业路线失败,已重新规划路线", -1);
			break;
		}
		return false;
	}

	@Override
	protected boolean onUpdate() {
		// Limit drawing is fed the current navigation information before the base update runs.
		CldHyGuideDrawer.drawLimit(this, guider.getNavigationInfomation());
		return super.onUpdate();
	}

	@Override
	public boolean onClickPrimary(HFBaseWidget sender) {

		switch (sender.getId()) {
		case 5:
			// Relies on initLayers having found the layer, since layLimit is used without a null
			// check here.
			layLimit.invalidate();
			break;
		}
		return false;

	}
}
