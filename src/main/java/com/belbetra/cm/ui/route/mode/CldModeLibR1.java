/*
 * Abstract base for route plan list pages on layout R1; it shows route distance and time and opens
 * route preferences. Subclasses hook in through onClickPrimary and onHanderPrimaryMsg, which see
 * every click and message first and can consume them. Clicks they do not consume go to the shared
 * back or preferences handling. Messages they do not consume go to CldUiRouteUtil.handleCalMsg,
 * whose success path redraws distance, time and preferences.
 */
package com.belbetra.cm.ui.route.mode;

import android.content.Context;
import android.os.Message;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.util.CldModeUtils;

/**
 * 路线规划列表基类：路线距离与时间、路线偏好按钮（打开路线偏好F3，确定后重新规划）
 */
public abstract class CldModeLibR1 extends BaseHFModeFragment {

	protected static final int WIDGET_ID_BTN_BACK = 1;
	protected static final int WIDGET_ID_LBL_DISTANCE = 2;
	protected static final int WIDGET_ID_LBL_TIME = 3;
	/** 路线偏好 */
	protected static final int WIDGET_ID_BTN_PREFERENCES = 7;

	/**
	 * Created during field initialization, so it already exists when initControls binds it.
	 */
	protected HFBaseWidget.HFOnWidgetClickInterface mClickListener = new HFBaseWidget.HFOnWidgetClickInterface() {
		@Override
		public void onClick(HFBaseWidget sender) {
			if (onClickPrimary(sender)) {
				return;
			}
			switch (sender.getId()) {
			case WIDGET_ID_BTN_BACK:
				HFModesManager.returnMode();
				break;
			case WIDGET_ID_BTN_PREFERENCES:
				CldUiRouteUtil.openPreferences(getContext());
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected String getModeName() {
		return "R1.lay";
	}

	@Override
	protected boolean onInit() {
		initControls();
		setOnMessageListener(new HFModeActivity.HFOnMessageInterface() {
			@Override
			public void OnHandleMessage(Context context, Message msg) {
				if (onHanderPrimaryMsg(context, msg)) {
					return;
				}
				CldUiRouteUtil.handleCalMsg(getContext(), msg, new Runnable() {
					@Override
					public void run() {
						refreshRoute();
					}
				});
			}
		});
		return super.onInit();
	}

	@Override
	protected boolean initControls() {
		bindControl(WIDGET_ID_BTN_BACK, "btnLeft", mClickListener);
		bindControl(WIDGET_ID_LBL_DISTANCE, "lblDistance", null);
		bindControl(WIDGET_ID_LBL_TIME, "lblTime", null);
		bindControl(WIDGET_ID_BTN_PREFERENCES, "btnPreferences", mClickListener);
		// Runs after the labels are bound above, because refreshRoute looks them up by id.
		refreshRoute();
		return true;
	}

	@Override
	protected boolean onReEnter() {
		// On return only the preference display is refreshed; distance and time are refreshed when
		// the plan success message arrives.
		refreshPreferences();
		return super.onReEnter();
	}

	/** 路线距离、时间与偏好 */
	private void refreshRoute() {
		int dis = sysEnv.getRoutePlanAPI().getDistance();
		getLabel(WIDGET_ID_LBL_DISTANCE).setText(CldModeUtils.getDistanceByLoc(dis, false));
		// Seconds are rounded up to whole minutes: 61 s gives (61+59)/60 = 2, and 0 s gives 0.
		getLabel(WIDGET_ID_LBL_TIME).setText((sysEnv.getRoutePlanAPI().getTime() + 59) / 60 + "分钟");
		refreshPreferences();
	}

	/** 刷新路线偏好显示 */
	protected void refreshPreferences() {
	}

	/** 子类先处理点击，返回true表示已处理 */
	public boolean onClickPrimary(HFBaseWidget sender) {
		return false;
	}

	/** 子类先处理消息，返回true表示已处理 */
	public boolean onHanderPrimaryMsg(Context context, Message msg) {
		return false;
	}
}
