/*
 * Navigation settings panel built as a two-group expandable list. Group 0 holds route preferences,
 * view angle, broadcast, day/night and the two limit checkboxes. Group 1 holds the along-route
 * search buttons. Clicks either update route preferences at once or start a nearby search and log
 * a statistics event. initData snapshots the limit-drive flag, and onCloseMode compares it and the
 * other preferences with their current values to decide whether to replan the route.
 */
package com.belbetra.hy.ui.navi.mode;

import android.content.Context;
import android.os.Message;
import android.view.View;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFCheckBoxWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFSwitchWidget;

import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.navi.mode.CldModeBaseF33;
import com.belbetra.cm.util.CldNavigatorManager;
import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.cm.util.route.CldRoutePreUtil;
import com.belbetra.hy.truck.limit.CldLimitUtils;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.setting.CldSetting;

public class CldModeF33 extends CldModeBaseF33 {
	private HFButtonWidget btn_list_gas;
	private HFButtonWidget btn_list_repair;
	private HFButtonWidget btn_list_load;
	/**
	 * The two checkbox ids let the shared SetNvCheckListener tell the two boxes apart.
	 */
	protected final int WIDGET_ID_CHECKBOX1 = 22;
	protected final int WIDGET_ID_CHECKBOX3 = 23;
	/**
	 * The list ids belong to the buttons in group 1, and the more ids to buttons bound in
	 * initControls. Each list button shares its search case with the matching more button.
	 */
	private final int WIDGET_ID_BTN_LIST_GAS = 24;
	private final int WIDGET_ID_BTN_LIST_REPAIR = 25;
	private final int WIDGET_ID_BTN_LIST_LOAD = 26;
	private final int WIDGET_ID_BTN_MORE_GAS = 27;	
	private final int WIDGET_ID_BTN_MORE_REPAIR = 28;
	private final int WIDGET_ID_BTN_MORE_LOAD = 29;	
	private final int WIDGET_ID_BTN_MORE_AIR_GAS = 30;
	private final int WIDGET_ID_BTN_MORE_TIRE_REPAIR = 31;
	private final int WIDGET_ID_BTN_MORE_LIMIT_CHECK = 32;
	private final int WIDGET_ID_BTN_MORE_PARK = 33;
	private final int WIDGET_ID_BTN_MORE_ATM = 34;
	private final int WIDGET_ID_BTN_MORE_TOILET = 35;
	private String TAG = getClass().getSimpleName();

	@Override
	protected boolean initControls() {
		// Registers mClickListener before any widgets are bound.
		setListener(mClickListener);
		bindControl(4, "imgAshes");
		// The adapter is attached only when the layout contains the list, so the settings groups
		// are built only in that case.
		setLst = (HFExpandableListWidget) findWidgetByName("ListSetpoint");
		if (setLst != null) {
			setLst.setAdapter(new setLstAdapter());
		}
		bindControl(WIDGET_ID_BTN_MORE_GAS, "btngasstation1");		
		bindControl(WIDGET_ID_BTN_MORE_REPAIR, "btnMaintain1");
		bindControl(WIDGET_ID_BTN_MORE_LOAD, "btnStation");
		bindControl(WIDGET_ID_BTN_MORE_AIR_GAS, "btnStations");
		bindControl(WIDGET_ID_BTN_MORE_TIRE_REPAIR, "btnMaintain");
		bindControl(WIDGET_ID_BTN_MORE_LIMIT_CHECK, "btnExamine");
		bindControl(WIDGET_ID_BTN_MORE_PARK, "btnPark");
		// Overrides the park button's layout text right after binding it.
		getButton(WIDGET_ID_BTN_MORE_PARK).setText("货运停车场");
		bindControl(WIDGET_ID_BTN_MORE_ATM, "btnAtm1");
		bindControl(WIDGET_ID_BTN_MORE_TOILET, "btnToilet1");
		bindControl(3, "btnComplete");
		bindControl(5, "btnComplete1");
		// Both complete buttons are fetched by the ids they were just bound to and routed to the
		// shared click listener.
		btnComplete = getButton(3);
		btnComplete1 = getButton(5);
		btnComplete.setOnClickListener(mClickListener);
		btnComplete1.setOnClickListener(mClickListener);
		return false;
	}

	@Override
	protected void initData() {
		// getGroupData attaches temListener to both checkboxes, so it has to be set before group 0
		// is built.
		temListener = new SetNvCheckListener();
		// Snapshot of the limit-drive preference, compared against checkBox3 by isNeedCal when the
		// panel closes.
		isLimitOn = CldRoutePreUtil.getLiMitDrive();
	}

	@Override
	public void onResume() {
		// Cancels any progress indicator still showing before the base resume runs.
		if (CldProgress.isShowProgress()) {
			CldProgress.cancelProgress();
		}
		super.onResume();
	}

	@Override
	public boolean onClickPrimary(HFBaseWidget sender) {
		switch (sender.getId()) {
		// Toggles avoid-congestion according to the button's current selection, writing the
		// preference and the button state together.
		case 19:
			// 避开拥堵
			if (btn_to_avoid != null) {
				if (btn_to_avoid.getObject().isSelected()) {
					CldRoutePreUtil.isAvoidBusy(false);
					btn_to_avoid.setSelected(false);
				} else {
					CldRoutePreUtil.isAvoidBusy(true);
					btn_to_avoid.setSelected(true);
				}
			}
			break;
		// Less-toll and avoid-highway are exclusive. For example, if less-toll is off and pressed,
		// the preference becomes 2, less-toll is selected and avoid-highway is cleared. Pressing
		// it again resets the preference to 1.
		case 20:
			// 少收费
			if (btn_less != null) {
				if (btn_less.getObject().isSelected()) {
					CldRoutePreUtil.setPreference(1);
					btn_less.setSelected(false);
				} else {
					CldRoutePreUtil
							.setPreference(2);
					btn_less.setSelected(true);
					btn_avoid_high.setSelected(false);
				}
			}
			break;
		// Same as the less-toll case, with preference 16. Turning it on clears less-toll, and
		// turning it off resets the preference to 1.
		case 21:
			// 不走高速
			if (btn_avoid_high != null) {
				if (btn_avoid_high.getObject().isSelected()) {
					CldRoutePreUtil.setPreference(1);
					btn_avoid_high.setSelected(false);
				} else {
					CldRoutePreUtil
							.setPreference(16);
					btn_avoid_high.setSelected(true);
					btn_less.setSelected(false);
				}
			}
			break;
		// Each search case starts a nearby search with its own category code, logs one statistics
		// event, and returns true to mark the click as handled.
		case WIDGET_ID_BTN_MORE_GAS://加油站
		case WIDGET_ID_BTN_LIST_GAS:
			searchNearOverLay(1000);
			 onEvent("eNavi_WaySearch_Event", "eNavi_WS_GAS");
			return true;
		case WIDGET_ID_BTN_MORE_REPAIR://汽修保养
		case WIDGET_ID_BTN_LIST_REPAIR:
			searchNearOverLay(1008);
			 onEvent("eNavi_WaySearch_Event", "eNavi_WS_vehicle_Repair");
			return true;
		case WIDGET_ID_BTN_MORE_LOAD://配送站
		case WIDGET_ID_BTN_LIST_LOAD:
			searchNearOverLay(1009);
			 onEvent("eNavi_WaySearch_Event", "eNavi_WS_Distribut_Station");
			return true;
		case WIDGET_ID_BTN_MORE_AIR_GAS://加气站
			searchNearOverLay(1010);
			 onEvent("eNavi_WaySearch_Event", "eNavi_WS_Filling_Station");
			return true;
		case WIDGET_ID_BTN_MORE_TIRE_REPAIR://轮胎修理
			searchNearOverLay(1011);
			 onEvent("eNavi_WaySearch_Event", "eNavi_WS_Wheel_Fix");
			return true;
		case WIDGET_ID_BTN_MORE_LIMIT_CHECK://货运检查点
			searchNearOverLay(1012);
			onEvent("eNavi_WaySearch_Event", "eNavi_WS_Check");
			return true;
		case WIDGET_ID_BTN_MORE_PARK://货运停车场
			searchNearOverLay(1001);
			onEvent("eNavi_WaySearch_Event", "eNavi_WS_Park");
			return true;
		case WIDGET_ID_BTN_MORE_ATM://ATM
			searchNearOverLay(1003);
			onEvent("eNavi_WaySearch_Event", "eNavi_WS_ATM");
			return true;
		case WIDGET_ID_BTN_MORE_TOILET://公共厕所
			searchNearOverLay(1002);
			onEvent("eNavi_WaySearch_Event", "eNavi_WS_Toilet");
			return true;
		default:
			break;
		}
		return false;
	} 
	@Override
	protected void onCloseMode() {
		// The checkbox state is written before calRoute runs, so the new route uses the current
		// limit-drive setting. Message 2018 is sent only after the route calculation starts.
		if (isNeedCal()) {
			CldRoutePreUtil.isLimitDrive(checkBox3
					.getChecked());
			CldDriveRouteUtil.calRoute(CldRoute.getStart(),
					CldRoute.getDestination(),
					CldDriveRouteUtil.getFramePassedList(), null,
					CldRoutePreUtil.getPreference(),
					3, true, true);
			HFModesManager.sendMessage(null, 2018,
					null, null);
		}
	}

	// 限行开关、回避拥堵或路线偏好有变化时需要重新规划路线
	private boolean isNeedCal() {
		// Any single difference triggers replanning. For example, if isLimitOn was false and
		// checkBox3 is now checked, this returns true.
		return isLimitOn != checkBox3.getChecked()
				|| isAvoidBusy != CldRoutePreUtil.getAvoidBusy()
				|| routePreference != CldRoutePreUtil.getPreference();
	}

	// 设置菜单适配器
	private class setLstAdapter implements
			HFExpandableListWidget.HFExpandableAdapterWidget {

		@Override
		public View getGroupData(int groupPosition, View mView) {
			// Reuses the passed view as the group layer, so mView must be an HFLayerWidget.
			HFLayerWidget grouparrayData = (HFLayerWidget) mView;
			grouparrayData.setClickable(false);
			grouparrayData
					.setDescendantFocusability(262144);
			// 首页
			if (groupPosition == 0) {
				// The ids given here are the ones onClickPrimary switches on, and each initial
				// selection is read from the stored preference.
				btn_to_avoid = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnToAvoid");
				if (btn_to_avoid != null) {
					btn_to_avoid.setId(19);
					btn_to_avoid.setOnClickListener(mClickListener);
					btn_to_avoid.setSelected(CldRoutePreUtil.getAvoidBusy());
				}

				btn_less = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnLess");
				if (btn_less != null) {
					btn_less.setId(20);
					btn_less.setOnClickListener(mClickListener);
					// Selected only when the preference is exactly 2. With preference 1, neither
					// less-toll nor avoid-highway is selected.
					btn_less.setSelected(CldRoutePreUtil.getPreference() == 2);
				}

				btn_avoid_high = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnAvoidExpressway");
				if (btn_avoid_high != null) {
					btn_avoid_high.setId(21);
					btn_avoid_high.setOnClickListener(mClickListener);
					btn_avoid_high.setSelected(CldRoutePreUtil.getPreference() == 16);
				}

				// Values 0, 1 and 2 select exactly one of the three angle buttons, and any other
				// value selects none.
				int currentViewMode = CldNavigatorManager
						.getNavigatorAngleView();

				btnAvoid = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnAvoid");
				btnAvoid.setId(6);
				btnAvoid.setOnClickListener(mClickListener);
				btnAvoid.setSelected(currentViewMode == 0);

				btnPriority = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnPriority");
				btnPriority.setId(7);
				btnPriority.setOnClickListener(mClickListener);
				btnPriority.setSelected(currentViewMode == 1);

				btn3d = (HFButtonWidget) grouparrayData
						.findWidgetByName("btn3d");
				btn3d.setId(8);
				btn3d.setOnClickListener(mClickListener);
				btn3d.setSelected(currentViewMode == 2);

				btnSwitch = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnConcise");
				btnSwitch.setId(9);
				btnSwitch.setOnClickListener(mClickListener);

				btnSwitch1 = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnConcise1");
				btnSwitch1.setId(10);
				btnSwitch1.setOnClickListener(mClickListener);

				btnProportional = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnDetailed");
				btnProportional.setId(11);
				btnProportional.setOnClickListener(mClickListener);

				btnProportional1 = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnDetailed1");
				btnProportional1.setId(11);
				btnProportional1.setOnClickListener(mClickListener);

				btnSilence = (HFCheckBoxWidget) grouparrayData
						.findWidgetByName("CheckBox2");
				btnSilence.setId(13);
				btnSilence.setOnClickListener(mClickListener);

				// The handler reads btnSilence.getChecked() rather than isChecked. A statistics
				// event is logged only when mute turns on, and the view is refreshed in both
				// branches.
				btnSilence
						.setOnCheckedChangeListener(new HFSwitchWidget.HFOnWidgetCheckedChangeInterface() {

							@Override
							public void onCheckedChanged(
									HFBaseWidget buttonView, boolean isChecked) {
								if (btnSilence.getChecked()) {
									isSilence = true;
									CldNvSetting.setMute(true);
									updateView(1);
									
									onEvent("eNavi_ReportMode_Event", "eNavi_Report_M_Mute");
								} else {
									isSilence = false;
									CldNvSetting.setMute(false);
									updateView(1);
								}
							}
						});
				// Refreshes the view once after setup so it reflects the current mute state before
				// any change.
				updateView(1);

				// The day, night and automatic buttons are selected when the render mode is 2, 1
				// and 0 respectively.
				int renderMode = CldNvSetting.getNaviDayNightMode();

				btnDay = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnDay");
				btnDay.setSelected(renderMode == 2);
				btnDay.setId(14);
				btnDay.setOnClickListener(mClickListener);

				btnNight = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnNight");
				btnNight.setSelected(renderMode == 1);
				btnNight.setId(15);
				btnNight.setOnClickListener(mClickListener);

				btnAutomatic = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnAutomatic");
				btnAutomatic.setSelected(renderMode == 0);
				btnAutomatic.setId(16);
				btnAutomatic.setOnClickListener(mClickListener);

				btnHud = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnHud");
				btnHud.setId(17);
				btnHud.setOnClickListener(mClickListener);

				checkBox1 = (HFCheckBoxWidget) grouparrayData
						.findWidgetByName("CheckBox1");
				// The checked state is set before the listener is attached, so on the first build
				// this initial value does not reach temListener.
				checkBox1.setChecked(CldLimitUtils.showLimitTraffic());
				checkBox1.setId(WIDGET_ID_CHECKBOX1);
				checkBox1.setOnCheckedChangeListener(temListener);

				checkBox3 = (HFCheckBoxWidget) grouparrayData
						.findWidgetByName("CheckBox3");
				// Read from the same source as isLimitOn, so isNeedCal sees no limit change until
				// the user toggles the box.
				checkBox3.setChecked(CldRoutePreUtil.getLiMitDrive());
				checkBox3.setId(WIDGET_ID_CHECKBOX3);
				checkBox3.setOnCheckedChangeListener(temListener);

			} else if (groupPosition == 1) {
				// 查询
				btn_list_gas = (HFButtonWidget) grouparrayData
						.findWidgetByName("btngasstation");				
				// These ids route the group 1 buttons to the shared search cases in
				// onClickPrimary.
				btn_list_gas.setId(WIDGET_ID_BTN_LIST_GAS);
				btn_list_gas.setOnClickListener(mClickListener);

				btn_list_repair = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnMaintain2");				
				btn_list_repair.setId(WIDGET_ID_BTN_LIST_REPAIR);
				btn_list_repair.setOnClickListener(mClickListener);

				btn_list_load = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnStation1");				
				btn_list_load.setId(WIDGET_ID_BTN_LIST_LOAD);
				btn_list_load.setOnClickListener(mClickListener);
				
				btn_list_more = (HFButtonWidget) grouparrayData
						.findWidgetByName("btnMore");				
				btn_list_more.setId(18);
				btn_list_more.setOnClickListener(mClickListener);
			}
			return mView;
		}

		@Override
		public int getGroupCount() {
			// Exactly two groups and no children, so getChildData is never given a valid child and
			// returns null.
			return 2;
		}

		@Override
		public int getChildCount(int groupPosition) {
			return 0;
		}

		@Override
		public View getChildData(int groupPosition, int childPosition, View mView) {
			return null;
		}

	}

	@Override
	public boolean onHanderPrimaryMsg(Context context, Message msg) {
		
		// No primary messages are handled, and it always returns false.
		return false;
	}

	class SetNvCheckListener implements HFSwitchWidget.HFOnWidgetCheckedChangeInterface {
		@Override
		public void onCheckedChanged(HFBaseWidget buttonView, boolean isChecked) {
			// resetSendMessage runs on every checkbox change, before the id is checked.
			resetSendMessage();
			switch (buttonView.getId()) {
			case WIDGET_ID_CHECKBOX1:
				if (checkBox1 != null) {
					// Updates the limit-traffic display setting and flags that a refresh is needed
					// through CldSetting.
					CldLimitUtils.setLimitTraffic(isChecked);
				}
				CldSetting.put("isNeedRefreshKF", true);
				break;
			case WIDGET_ID_CHECKBOX3:
				// The limit-drive preference is written at once and a statistics event is logged.
				// Route replanning waits for onCloseMode.
				CldRoutePreUtil.isLimitDrive(isChecked);
				if (isChecked) {
					CldNvStatistics.onEvent("eNavi_Limit", "eNavi_Limit_Navi_Set");
				} else {
					CldNvStatistics.onEvent("eNavi_Limit", "eNavi_Limit_Navi_NoSet");
				}
				break;
			}
		}
	}

}
