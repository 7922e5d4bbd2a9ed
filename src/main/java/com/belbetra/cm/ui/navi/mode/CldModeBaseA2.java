/*
 * Base for the route planning result screen. onInit reads the orientation, then calls the
 * overridable initData, initLayers and initControls before installing a message listener. Clicks
 * go to onClickPrimary first; after that the switch maps button ids to preferences, avoid
 * management (T3), details (A21), simulation and start navigation. Messages not taken by
 * onHanderPrimaryMsg go to CldUiRouteUtil.handleCalMsg, together with a callback that redraws the
 * path card. Leaving through the back button clears the planned route before returning.
 */
package com.belbetra.cm.ui.navi.mode;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFMapWidget;
import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.ui.route.util.CldRSPoiUtil;
import com.belbetra.cm.ui.route.util.CldUiRouteUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.nv.route.CldRoute;

import hmi.mapctrls.HPMapView;

/**
 * 路线规划结果页基类：路线卡片，偏好(F3)、避让管理(T3)、详情(A21)、模拟导航(A5)、开始导航；
 * 偏好或车辆参数改变(2009)后重新规划
 */
public abstract class CldModeBaseA2 extends BaseHFModeFragment {

	protected static final int WIDGET_ID_BTN_PREFERENCES = 4;
	protected static final int WIDGET_ID_BTN_BACK = 5;
	protected static final int WIDGET_ID_BTN_AVOID = 6;
	protected static final int WIDGET_ID_BTN_SIMULATION = 16;
	protected static final int WIDGET_ID_BTN_START = 17;
	protected static final int WIDGET_ID_BTN_DETAILS = 20;

	protected HFLayerWidget mWalkPromptWidget;
	protected boolean isPortrait = true;
	/** 当前选中的路线（1起） */
	protected int curSelectPathIndex = 1;
	protected CldRSPoiUtil rSPoiUtil;
	protected HFMapWidget mMapWidget;
	protected HPMapView mMapView;
	/** 路线全览区域 */
	protected int wholeRouteLeftP, wholeRouteTopP, wholeRouteWidthP, wholeRouteHeightP;

	protected HFBaseWidget.HFOnWidgetClickInterface mClickListener = new HFBaseWidget.HFOnWidgetClickInterface() {
		@Override
		public void onClick(HFBaseWidget sender) {
			if (onClickPrimary(sender)) {
				return;
			}
			switch (sender.getId()) {
			case WIDGET_ID_BTN_PREFERENCES:
				CldUiRouteUtil.openPreferences(getContext());
				break;
			case WIDGET_ID_BTN_AVOID:
				// This mode's name is passed as the returnTo extra when T3 is opened.
				open(CldNaviCtx.getClass("T3"), "returnTo", getName());
				break;
			case WIDGET_ID_BTN_DETAILS:
				open(CldNaviCtx.getClass("A21"), null, null);
				break;
			case WIDGET_ID_BTN_SIMULATION:
				CldModeUtils.enterSimulateMode(CldModeBaseA2.this);
				break;
			case WIDGET_ID_BTN_START:
				CldModeUtils.enterNaviGationMode(1);
				break;
			case WIDGET_ID_BTN_BACK:
				closeA2();
				break;
			default:
				break;
			}
		}
	};

	private void open(Class<?> cls, String key, String value) {
		Intent intent = new Intent(getContext(), cls);
		if (key != null) {
			intent.putExtra(key, value);
		}
		HFModesManager.createMode(intent);
	}

	@Override
	protected String getModeName() {
		// 货车版叫A2_h（取消导航等按名字回到这里）
		return CldModeUtils.isTruckCarMode() ? "A2_h.lay" : "A2.lay";
	}

	@Override
	protected boolean onInit() {
		// The orientation is read before initData, so subclass initialisation can rely on
		// isPortrait.
		isPortrait = CldModeUtils.isPortraitScreen();
		initData();
		initLayers();
		initControls();
		setOnMessageListener(new HFModeActivity.HFOnMessageInterface() {
			@Override
			public void OnHandleMessage(Context context, Message msg) {
				if (onHanderPrimaryMsg(context, msg)) {
					return;
				}
				// The callback lets the shared message handler redraw this screen's path card
				// through the updatePathCard hook.
				CldUiRouteUtil.handleCalMsg(getContext(), msg, new Runnable() {
					@Override
					public void run() {
						updatePathCard();
					}
				});
			}
		});
		return super.onInit();
	}

	/** 初始化地图与路线数据 */
	protected void initData() {
	}

	/** 刷新路线卡片 */
	protected void updatePathCard() {
	}

	/** 关闭路线规划结果：清除路线并返回 */
	protected void closeA2() {
		// The route is cleared before returnMode, so the screen shown next no longer has the
		// planned route.
		CldRoute.clearRoute();
		HFModesManager.returnMode();
	}

	/** 选中第index条路线 */
	protected void setSelectPathBtn(int index) {
		// The 1-based index is stored locally and passed unchanged to the route engine.
		curSelectPathIndex = index;
		CldRoute.selectMulRoute(index);
	}

	/** 显示或隐藏途经点 */
	protected void showViaPoint(boolean isShow) {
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
