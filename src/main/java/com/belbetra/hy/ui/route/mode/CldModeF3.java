/*
 * Route preference screen for truck navigation. onInit reads saved preferences (avoid congestion,
 * plate-limited driving, weight-based planning, plan mode) and the truck height, width and weight
 * strings from CldSetting, then binds controls, picks layers and fills widgets, in that order. The
 * dimension buttons open CldModeY2, whose message 2210 makes the labels reload from settings.
 * Confirm writes everything back and signals the previous mode with 2009 if anything changed.
 * Cancel, the ashes image and the back key instead restore the dimension settings from the
 * CldTruckUtil baselines captured in onInit.
 */
package com.belbetra.hy.ui.route.mode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFCheckBoxWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;
import cnv.hf.widgets.HFSwitchWidget;
import cnv.hf.widgets.HFWidgetBound;

import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.ui.base.BaseHFModeFragment;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.route.CldRoutePreUtil;
import com.belbetra.hy.truck.CldTruckUtil;
import com.belbetra.hy.ui.truck.mode.CldModeY2;
import com.belbetra.log.CldLog;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPWidgetEvent;

/**
 * 路线偏好设置界面
 */

public class CldModeF3 extends BaseHFModeFragment {
	public static final String KEY_Y1_TRUCKPARAM_HEIGHTNAME = "KEY_Y1_TRUCKPARAM_HEIGHTNAME";
	public static final String KEY_Y1_TRUCKPARAM_WIDTHNAME = "KEY_Y1_TRUCKPARAM_WIDTHNAME";
	public static final String KEY_Y1_TRUCKPARAM_WEIGHTNAME = "KEY_Y1_TRUCKPARAM_WEIGHTNAME";
	public static final String KEY_Y1_TRUCKPARAM = "KEY_Y1_TRUCKPARAM";
	
	/**
	 * Static baselines for the change check on confirm; the class-load values are overwritten by
	 * onInit each time the screen opens.
	 */
	private static String isHeight = CldSetting
			.getString(CldModeF3.KEY_Y1_TRUCKPARAM_HEIGHTNAME);
	private static String isWidth = CldSetting
			.getString(CldModeF3.KEY_Y1_TRUCKPARAM_WIDTHNAME);
	private static String isWeight = CldSetting
			.getString(CldModeF3.KEY_Y1_TRUCKPARAM_WEIGHTNAME);
	/**
	 * Each id must stay distinct because the click listener dispatches on it; both layouts reuse
	 * the same ids for their own widget names.
	 */
	private final int WIDGET_ID_BTN_CANCEL = 1;
	private final int WIDGET_ID_BTN_CONFIRM = 2;
	private final int WIDGET_ID_CHECKBOX = 3;
	private final int WIDGET_ID_CHECKBOX2 = 4;
	private final int WIDGET_ID_LAYER_TOOLBAR = 5;
	private final int WIDGET_ID_IMG_ASHES = 6;
	private final int WIDGET_ID_BTN_CHOOSE1 = 7;
	private final int WIDGET_ID_BTN_CHOOSE2 = 8;
	private final int WIDGET_ID_BTN_HEIGHT = 9;
	private final int WIDGET_ID_BTN_BREADTH = 10;
	private final int WIDGET_ID_BTN_WEIGHT = 11;
	private final int WIDGET_ID_IMG_CHOOSE3 = 12;

	private HFButtonWidget btnTraffic;
	private HFCheckBoxWidget mCheckWidget1;
	private HFCheckBoxWidget mCheckWidget2;
	private HFButtonWidget mChoose1;
	private HFButtonWidget mChoose2;
	private HFButtonWidget mChoose3;
	private HFLabelWidget lblHeight1;
	private HFLabelWidget lblBreadth1;
	private HFLabelWidget lblWeight1;
	private HFLayerWidget layPreferences1;
	private HFLayerWidget layPreferences2;
	private HFLayerWidget layPreferences21;
	/**
	 * One listener instance is shared by every bound control and routes clicks by widget id.
	 */
	private HMIONCtrlClickListener mClickListener = new HMIONCtrlClickListener();
	private boolean isPortrait = true;
	/**
	 * isBusy and mRoutePlanMode are snapshots taken in onInit, while isLimit and issetWeight are
	 * read when the instance is built; all four serve as "before" values in the confirm
	 * comparison.
	 */
	private boolean isBusy = false;// 是否避开拥堵路段
	private int mRoutePlanMode = 1;// 路线规划方式
	private boolean ishaveLimit = true;// 是否显示限行车辆参数
	private boolean isLimit = CldRoutePreUtil.getLiMitDrive();// 带车牌规划
	private boolean issetWeight = CldRoutePreUtil.getWeight_PlanRoute();
	private Intent intent;
	/**
	 * Set from the intent and may become null when the extra is absent; "1" captures dimension
	 * baselines and "2" makes onResume reapply the weight flag.
	 */
	private String type= "";
	
	@Override
	protected String getModeName() {
		return "F3.lay";
	}

	@Override
	protected boolean onInit() {
		intent = getIntent();
		if (null != intent) {
			// Defaults to true when the caller sends no extra, which selects the full layout with
			// the vehicle-limit section.
			ishaveLimit = intent.getBooleanExtra("isHaveLimit", true);
			type = intent.getStringExtra("type");
		}
		isHeight = CldSetting.getString(CldModeF3.KEY_Y1_TRUCKPARAM_HEIGHTNAME);
		isWidth = CldSetting.getString(CldModeF3.KEY_Y1_TRUCKPARAM_WIDTHNAME);
		isWeight = CldSetting.getString(CldModeF3.KEY_Y1_TRUCKPARAM_WEIGHTNAME);
		// isEmpty also covers null, so a missing type skips the baseline capture and the old
		// CldTruckUtil values stay as they were.
		if (!TextUtils.isEmpty(type)&&type.equals("1")) {
			CldTruckUtil.old_trukhigh = isHeight;
			CldTruckUtil.old_trukwidth = isWidth;
			CldTruckUtil.old_trukweight = isWeight;
		}
		isBusy = CldRoutePreUtil.getAvoidBusy();
		mRoutePlanMode = CldRoutePreUtil.getPreference();
		isPortrait = CldModeUtils.isPortraitScreen();
		// Order matters: initLayers reads btnTraffic, which initControls binds, and initData needs
		// the checkboxes and labels to exist.
		initControls();
		initLayers();
		initData();
		int select = CldRoutePreUtil.getPreference();
		// updateChoose toggles rather than sets, and it also fires a statistics event, so the
		// saved preference is applied directly here. Preference 1 leaves both unselected.
		mChoose1.setSelected(select == 16);
		mChoose2.setSelected(select == 2);
		// CldModeY2选定高/宽/重后发2210：按新保存的值刷新标签
		setOnMessageListener(new cnv.hf.widgets.HFModeActivity.HFOnMessageInterface() {
			@Override
			public void OnHandleMessage(android.content.Context context, android.os.Message msg) {
				// Reads all three keys, not just the one edited in CldModeY2, so every label
				// matches the stored values.
				if (msg.what == 2210) {
					HFLabelWidget[] lbls = { lblHeight1, lblBreadth1, lblWeight1 };
					String[] keys = { KEY_Y1_TRUCKPARAM_HEIGHTNAME, KEY_Y1_TRUCKPARAM_WIDTHNAME, KEY_Y1_TRUCKPARAM_WEIGHTNAME };
					for (int i = 0; i < lbls.length; i++) {
						String v = CldSetting.getString(keys[i]);
						// An empty setting shows the placeholder, which labelValue turns back into
						// "" on confirm.
						lbls[i].setText(TextUtils.isEmpty(v) ? "未选择" : v);
					}
				}
			}
		});
		return super.onInit();
	}

	/**
	 * Fills the widgets from saved settings: checkboxes from the avoid and limit preferences,
	 * labels from the dimension keys (placeholder when empty), and mChoose3 from the
	 * weight-planning preference.
	 */
	private void initData() {
		boolean isAvoid = CldRoutePreUtil.getAvoidBusy();
		if (isAvoid) {
			mCheckWidget1.setChecked(true);
		} else {
			mCheckWidget1.setChecked(false);
		}
		if (isLimit) {
			mCheckWidget2.setChecked(true);
		} else {
			mCheckWidget2.setChecked(false);
		}
		if (TextUtils.isEmpty(CldSetting
				.getString(CldModeF3.KEY_Y1_TRUCKPARAM_HEIGHTNAME))) {
			lblHeight1.setText("未选择");
		} else {
			lblHeight1.setText(CldSetting
					.getString(CldModeF3.KEY_Y1_TRUCKPARAM_HEIGHTNAME));
		}
		if (TextUtils.isEmpty(CldSetting
				.getString(CldModeF3.KEY_Y1_TRUCKPARAM_WIDTHNAME))) {
			lblBreadth1.setText("未选择");
		} else {
			lblBreadth1.setText(CldSetting
					.getString(CldModeF3.KEY_Y1_TRUCKPARAM_WIDTHNAME));
		}
		if (TextUtils.isEmpty(CldSetting
				.getString(CldModeF3.KEY_Y1_TRUCKPARAM_WEIGHTNAME))) {
			lblWeight1.setText("未选择");
		} else {
			lblWeight1.setText(CldSetting
					.getString(CldModeF3.KEY_Y1_TRUCKPARAM_WEIGHTNAME));
		}
		((Button) mChoose3.getObject()).setSelected(CldRoutePreUtil
				.getWeight_PlanRoute());
		// For type "1" the static weight flag starts from the saved preference, so later toggles
		// and onResume begin from that value.
		if ("1".equals(type)) {
			CldTruckUtil.isWeight_PlanRoute = CldRoutePreUtil
					.getWeight_PlanRoute();
		}
	}

	@Override
	protected boolean initControls() {
		// ishaveLimit chooses which layout's widget names get bound, and the three label fields
		// point at that layout's labels.
		mCheckWidget1 = (HFCheckBoxWidget) CldModeUtils.initControl(
				WIDGET_ID_CHECKBOX, this, "CheckBox1", mClickListener, true,
				true);
		mCheckWidget2 = (HFCheckBoxWidget) CldModeUtils.initControl(
				WIDGET_ID_CHECKBOX2, this, "CheckBox2", mClickListener, true,
				true);
		bindControl(WIDGET_ID_IMG_ASHES, "imgAshes", mClickListener);
		bindControl(WIDGET_ID_BTN_CHOOSE1, "btnChoose1", mClickListener);
		bindControl(WIDGET_ID_BTN_CHOOSE2, "btnChoose2", mClickListener);
		if (ishaveLimit) {
			bindControl(WIDGET_ID_IMG_CHOOSE3, "btnProject", mClickListener);
			bindControl(WIDGET_ID_BTN_CANCEL, "btnCancel", mClickListener);
			bindControl(WIDGET_ID_BTN_CONFIRM, "btnConfirm", mClickListener);
			bindControl(WIDGET_ID_BTN_HEIGHT, "btnHeight", mClickListener);
			bindControl(WIDGET_ID_BTN_BREADTH, "btnBreadth", mClickListener);
			bindControl(WIDGET_ID_BTN_WEIGHT, "btnWeight", mClickListener);
			lblHeight1 = getLabel("lblHeight1");
			lblBreadth1 = getLabel("lblBreadth1");
			lblWeight1 = getLabel("lblWeight1");
		} else {
			bindControl(WIDGET_ID_BTN_HEIGHT, "btnHeight1", mClickListener);
			bindControl(WIDGET_ID_BTN_BREADTH, "btnBreadth1", mClickListener);
			bindControl(WIDGET_ID_BTN_WEIGHT, "btnWeight1", mClickListener);
			bindControl(WIDGET_ID_BTN_CANCEL, "btnCancel2", mClickListener);
			bindControl(WIDGET_ID_BTN_CONFIRM, "btnConfirm1", mClickListener);
			bindControl(WIDGET_ID_IMG_CHOOSE3, "btnProject1", mClickListener);
			lblHeight1 = getLabel("lblHeight2");
			lblBreadth1 = getLabel("lblBreadth3");
			lblWeight1 = getLabel("lblWeight3");
		}
		mChoose1 = getButton(WIDGET_ID_BTN_CHOOSE1);
		mChoose2 = getButton(WIDGET_ID_BTN_CHOOSE2);
		mChoose3 = getButton(WIDGET_ID_IMG_CHOOSE3);
		
		// Only its height is used, to shift the first preference layer in initLayers.
		btnTraffic = getButton("btnTraffic");

		// Only records a statistics event when checked; the preference is saved solely on confirm.
		mCheckWidget1
				.setOnCheckedChangeListener(new HFSwitchWidget.HFOnWidgetCheckedChangeInterface() {

					@Override
					public void onCheckedChanged(HFBaseWidget widget,
							boolean isCheck) {
						if (isCheck == true) {
							CldLog.d("Statistics", "onEvent");
							CldNvStatistics.onEvent(
									"eRouteCondition_Event",
									"eRouteCondtion_AvoidTmcValue");
						}

					}
				});

		mCheckWidget2
				.setOnCheckedChangeListener(new HFSwitchWidget.HFOnWidgetCheckedChangeInterface() {

					@Override
					public void onCheckedChanged(HFBaseWidget widget,
							boolean isCheck) {
					}
				});

		return true;
	}

	@Override
	protected boolean initLayers() {
		// Without the limit section, layPreferences2 is hidden and layPreferences1 moves down by
		// btnTraffic's height, e.g. top 100 with a 60-high button becomes 160.
		layPreferences1 = getLayer("layPreferences1");
		layPreferences2 = getLayer("layPreferences2");
		layPreferences21 = getLayer("layPreferences21");
		if (!ishaveLimit) {
			layPreferences1.setVisibility(View.VISIBLE);
			layPreferences2.setVisibility(View.GONE);
			layPreferences21.setVisibility(View.VISIBLE);
			HFWidgetBound layPreferences1_bound = layPreferences1.getBound();
			layPreferences1_bound.setTop(layPreferences1_bound.getTop()
					+ btnTraffic.getBound().getHeight());
			layPreferences1.setBound(layPreferences1_bound);
		} else {
			layPreferences1.setVisibility(View.VISIBLE);
			layPreferences2.setVisibility(View.VISIBLE);
			layPreferences21.setVisibility(View.GONE);
		}
		return false;

	}

	/**
	 * Options 2 and 16 are mutually exclusive toggles: tapping one clears the other, and tapping
	 * the selected one clears both, which confirm then saves as preference 1. For example, with
	 * mChoose2 selected, updateChoose(2) leaves neither selected.
	 */
	private void updateChoose(int type) {
		switch (type) {
		case 2:
			mChoose1.setSelected(false);
			if (mChoose2.getObject().isSelected()) {
				mChoose2.setSelected(false);
				CldNvStatistics.onEvent(
						"eRouteCondition_Event",
						"eRouteCondtion_SuggesttedValue");
			} else {
				mChoose2.setSelected(true);
				CldNvStatistics.onEvent(
						"eRouteCondition_Event",
						"eRouteCondtion_HighWayValue");
			}
			break;

		case 16:
			if (mChoose1.getObject().isSelected()) {
				mChoose1.setSelected(false);
				CldNvStatistics.onEvent(
						"eRouteCondition_Event",
						"eRouteCondtion_SuggesttedValue");
			} else {
				mChoose1.setSelected(true);
				CldNvStatistics.onEvent(
						"eRouteCondition_Event",
						"eRouteCondtion_LeastTollValue");
			}

			mChoose2.setSelected(false);
			break;

		default:
			break;
		}
	}
	

	/**
	 * For type "2" the weight button shows the shared static flag, so a value set elsewhere is
	 * visible when the screen comes back.
	 */
	@Override
	public void onResume() {
		if("2".equals(type)){
			mChoose3.setSelected(CldTruckUtil.isWeight_PlanRoute);
		}
		super.onResume();
	}


	/**
	 * Flips the button and mirrors the result into CldTruckUtil.isWeight_PlanRoute; the stored
	 * preference changes only on confirm.
	 */
	private void updatePlanRoute() {
		if (((Button) mChoose3.getObject()).isSelected()) {
			mChoose3.setSelected(false);
			CldTruckUtil.isWeight_PlanRoute = false;
		} else {
			mChoose3.setSelected(true);
			CldTruckUtil.isWeight_PlanRoute = true;
		}
	}

	/**
	 * Converts the placeholder back to an empty string so it is never stored as a dimension value.
	 */
	private String labelValue(HFLabelWidget lbl) {
		String v = lbl.getText().toString();
		return "未选择".equals(v) ? "" : v;
	}

	protected class HMIONCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {
		@Override
		public void onClick(HFBaseWidget widget) {
			// A fresh intent per click carries only the dimension name for CldModeY2.
			Intent intent = new Intent();
			switch (widget.getId()) {
			// Restores the dimension settings that CldModeY2 may have written and clears the
			// static weight flag; the other preferences need no undo because only confirm writes
			// them.
			case WIDGET_ID_BTN_CANCEL:
			case WIDGET_ID_IMG_ASHES:
				CldSetting.put(KEY_Y1_TRUCKPARAM_HEIGHTNAME,
						CldTruckUtil.old_trukhigh);
				CldSetting.put(KEY_Y1_TRUCKPARAM_WIDTHNAME,
						CldTruckUtil.old_trukwidth);
				CldSetting.put(KEY_Y1_TRUCKPARAM_WEIGHTNAME,
						CldTruckUtil.old_trukweight);
				CldTruckUtil.isWeight_PlanRoute = false;
				HFModesManager.returnMode();

				break;
			// Each dimension button opens CldModeY2 with the name of the dimension to edit.
			case WIDGET_ID_BTN_BREADTH:
				intent.putExtra(KEY_Y1_TRUCKPARAM, "width");
				intent.setClass(getContext(), CldModeY2.class);
				HFModesManager.createMode(intent);
				break;
			case WIDGET_ID_BTN_WEIGHT:
				intent.putExtra(KEY_Y1_TRUCKPARAM, "weight");
				intent.setClass(getContext(), CldModeY2.class);
				HFModesManager.createMode(intent);
				break;
			case WIDGET_ID_BTN_HEIGHT:
				intent.putExtra(KEY_Y1_TRUCKPARAM, "height");
				intent.setClass(getContext(), CldModeY2.class);
				HFModesManager.createMode(intent);
				break;

			case WIDGET_ID_BTN_CHOOSE2:
				updateChoose(2);
				break;

			case WIDGET_ID_BTN_CHOOSE1:
				updateChoose(16);
				break;

			// mChoose1 wins over mChoose2 if both were somehow selected; with neither selected,
			// preference 1 is stored.
			case WIDGET_ID_BTN_CONFIRM:
				if (((Button) mChoose1.getObject()).isSelected()) {
					CldRoutePreUtil.setPreference(16);
				} else if (((Button) mChoose2.getObject()).isSelected()) {
					CldRoutePreUtil
							.setPreference(2);
				} else {
					CldRoutePreUtil
							.setPreference(1);
				}
				if (((Button) mChoose3.getObject()).isSelected()) {
					CldRoutePreUtil.isSetWeight_PlanRoute(true);
				} else {
					CldRoutePreUtil.isSetWeight_PlanRoute(false);
				}
				CldRoutePreUtil.isAvoidBusy(mCheckWidget1.getChecked());
				CldRoutePreUtil.isLimitDrive(mCheckWidget2.getChecked());
				CldSetting.put(KEY_Y1_TRUCKPARAM_HEIGHTNAME, labelValue(lblHeight1));
				CldSetting.put(KEY_Y1_TRUCKPARAM_WIDTHNAME, labelValue(lblBreadth1));
				CldSetting.put(KEY_Y1_TRUCKPARAM_WEIGHTNAME, labelValue(lblWeight1));
				// Marks that truck parameters have been saved at least once.
				CldSetting.put("KEY_Y1_TRUCKPARAM_HASSET", true);
				HFModesManager.returnMode();
				// Compares the saved values with the ones captured when the screen opened. Any
				// difference sends message 2009 to the mode that is current after returnMode. The
				// height, width and weight baselines are static, and onInit refreshes them each
				// time the screen opens.
				if (!(mCheckWidget1.getChecked() == isBusy
						&& (isLimit == CldRoutePreUtil.getLiMitDrive())
						&& (mRoutePlanMode == CldRoutePreUtil.getPreference())
						&& issetWeight == CldRoutePreUtil.getWeight_PlanRoute()
						&& CldSetting.getString(
								CldModeF3.KEY_Y1_TRUCKPARAM_HEIGHTNAME).equals(
								isHeight)
						&& CldSetting.getString(
								CldModeF3.KEY_Y1_TRUCKPARAM_WIDTHNAME).equals(
								isWidth) && CldSetting.getString(
						CldModeF3.KEY_Y1_TRUCKPARAM_WEIGHTNAME).equals(isWeight))) {
					HFModesManager.getCurrentMode().sendEmptyMessage(
							2009);
				}
				break;

			case WIDGET_ID_IMG_CHOOSE3:
				updatePlanRoute();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles the hardware back key (event type 1, key code 4, subtype 2) like cancel, restoring
	 * the dimension baselines, but it leaves the static weight flag unchanged; returning true
	 * marks the key as consumed.
	 */
	@Override
	protected boolean onMessageProc(HPWidgetEvent.HPWidgetEventArgument msgArg) {
		boolean result = false;
		switch (msgArg.getEventType()) {
		case 1:
			HPWidgetEvent.HPWidgetKeyArgument keyArg = msgArg.getKeyEventArgs();
			if (keyArg.getKeyCode() == 4
					&& msgArg.getEventSubtype() == 2) { // 返回键
				CldSetting.put(KEY_Y1_TRUCKPARAM_HEIGHTNAME,
						CldTruckUtil.old_trukhigh);
				CldSetting.put(KEY_Y1_TRUCKPARAM_WIDTHNAME,
						CldTruckUtil.old_trukwidth);
				CldSetting.put(KEY_Y1_TRUCKPARAM_WEIGHTNAME,
						CldTruckUtil.old_trukweight);
				HFModesManager.returnMode();
				result = true;
			}
			break;
		default:
			break;
		}
		return result;
	}
}
