/*
 * A startup screen that lists three truck parameters (height, width and total weight) in an
 * expandable list and lets the user submit them. onInit binds the widgets and then runs initDatas,
 * which attaches the adapter. For each row, the adapter calls setListLayer, which resolves the
 * value from settings or from the shared truck bean index and refreshes the complete button.
 * Tapping a row opens CldModeY2_S to edit that parameter, and onResume reruns initDatas so edits
 * show up. Completing writes the mCur_* fields to settings and opens CldModeA, while the back key
 * without submitting clears the stored values and exits the app.
 */
package com.belbetra.hy.ui.startup.mode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFButtonWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.ui.base.BaseHFModeActivity;
import com.belbetra.hy.ui.navi.mode.CldModeA;
import com.belbetra.cm.ui.startup.util.CldStartUpUtil;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.hy.truck.CldTruckBeans;
import com.belbetra.hy.truck.CldTruckUtil;
import com.belbetra.log.CldLog;
import com.belbetra.nv.h.R;
import com.belbetra.setting.CldSetting;

public class CldModeY1_S extends BaseHFModeActivity {

	private final String TAG = "CldModeY_StartUp";

	/**
	 * Widget ids used by bindControl and by the click listener's switch, so each must stay
	 * distinct.
	 */
	private final int WIDGET_ID_BTN_BACK = 1, WIDGET_ID_LIST_DETAILS = 2,
			WIDGET_ID_LBL_NAME = 3, WIDGET_ID_LAY_COMPLETE = 4,
			WIDGET_ID_BTN_COMPLETE = 5, WIDGET_ID_LAY_LIST = 6;
	private HMIOnCtrlClickListener mListener;

	/**
	 * Number of list rows; the adapter also uses COUNT_LIST - 1 to pick the last row, and
	 * ARR_TITLES needs an entry for each row.
	 */
	private final int COUNT_LIST = 3;//车型参数指数量
	
	private final String KEY_GAP = "\t\t\t\t\t\t\t\t";
	private final String KEY_SHORTGAP = "\t\t\t\t\t\t";
	/**
	 * Shown only in a row's value label; the matching mCur_* field gets "" instead, so this
	 * placeholder is never saved.
	 */
	private final String KEY_UNSET =  "未设置";
	private final String[] ARR_TITLES = { "实际高度", "实际宽度",
			"实际总重量"};

	private HFButtonWidget btnComplete;
	private HFLayerWidget layComplete;
	/**
	 * Working values written back by saveParams; an empty string means unset.
	 */
	private String mCur_Height, mCur_Width, mCur_Weight;
	private HFExpandableListWidget truckListMore = null;
	private TruckParamAdapter truckParamAdapter;
	/**
	 * Set only after a successful complete; onKeyDown reads it to decide whether to wipe the
	 * stored values.
	 */
	private boolean mIsSubmitParam = false;//判断是否提交车辆参数
	
	@Override
	protected String getModeName() {
		return "Y1.lay";
	}
	
	@Override
	protected boolean onInit() {
		// Controls must be bound first, because initDatas reads truckListMore and btnComplete.
		initControls();
		initDatas();
		return super.onInit();
	}

	protected boolean initControls() {
		mListener = new HMIOnCtrlClickListener();
		CldModeUtils.initControl(WIDGET_ID_BTN_BACK, this, "btnLeft",
				mListener);
		bindControl(WIDGET_ID_LIST_DETAILS, "ListDetails");		
		bindControl(WIDGET_ID_BTN_COMPLETE, "btnComplete", mListener);
		
		truckListMore = (HFExpandableListWidget) CldModeUtils.findWidgetById(
				this, WIDGET_ID_LIST_DETAILS);

		btnComplete = getButton(WIDGET_ID_BTN_COMPLETE);
		layComplete = getLayer("layComplete");
		
		return true;
	}

	private void initDatas() {
		// Runs from both onInit and onResume, so the adapter is created once and reused, and the
		// submitted flag is reset each time.
		mIsSubmitParam = false;
		if (truckListMore != null) {
			if (truckParamAdapter == null) {
				truckParamAdapter = new TruckParamAdapter();
			}
			truckListMore.setAdapter(truckParamAdapter);
			truckListMore.notifyDataChanged();			
			truckListMore
					.setOnGroupClickListener(new OnListGroupClickInterface());
		}
		getButton(WIDGET_ID_BTN_BACK).setVisible(false);
		setSubmitPanel(isContainParam());
	}
	/**判断是否有车辆参数**/
	private boolean isContainParam() {
		// Overwrites mCur_* with the stored names; the result is true only if all three are
		// non-empty, so stored height and width with an empty weight gives false.
		mCur_Height = CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME");
		mCur_Width = CldSetting.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME");
		mCur_Weight = CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME");
		boolean mCurStatus = false;
		if (!TextUtils.isEmpty(mCur_Height) && !TextUtils.isEmpty(mCur_Width)
				&& !TextUtils.isEmpty(mCur_Weight)) {
			mCurStatus = true;
		}
		return mCurStatus;
	}
	
	private void setListLayer(HFLayerWidget layer, int groupIndex) {
		CldTruckBeans truckBeans = new CldTruckBeans();
		CldLog.i("czy", "==ys_s==" + (truckBeans.getInstance().getTruckHtIndex()-1));
		// A bean index of 0 becomes -1, which the setters treat as no selection.
		int indexHt = truckBeans.getInstance().getTruckHtIndex() - 1;
		int indexWd = truckBeans.getInstance().getTruckWdIndex() - 1;
		int indexWt = truckBeans.getInstance().getTruckWtIndex() - 1;
		HFLabelWidget lblName = (HFLabelWidget) CldModeUtils
				.findWidgetByName(layer, "lblName");
		HFLabelWidget lblName1 = (HFLabelWidget) CldModeUtils
				.findWidgetByName(layer, "lblName1");
		// Group 0 is height, 1 is width, and any other index is weight.
		if (groupIndex == 0) {
			setTruckHeightData(lblName, indexHt, lblName1);
		} else if (groupIndex == 1) {
			setTruckWidthData(lblName, indexWd, lblName1);
		} else {
			setTruckWeightData(lblName, indexWt, lblName1);
		}
		// If any stored name is non-empty, deleteFile runs on every row bind.
		if (!TextUtils.isEmpty(CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME"))
				|| !TextUtils.isEmpty(CldSetting.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME"))
				|| !TextUtils.isEmpty(CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME"))) {
			CldTruckUtil.deleteFile();
		}
		// isContainParam reloads mCur_* from settings, so text derived from a bean index is shown
		// but does not stay in mCur_*.
		setSubmitPanel(isContainParam());
	}

	/**
	 * A stored name wins; otherwise the text for index param is used when param >= 0 (for example,
	 * index 2 gives getTruckHtText(2)); otherwise the empty stored name leads to KEY_UNSET.
	 * lblName1 is used without a null check, so the row layout must contain it.
	 */
	private void setTruckHeightData(HFLabelWidget lblName, int param, HFLabelWidget lblName1) {
		String height;		
		if (!TextUtils.isEmpty(CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME"))) {
			height = CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME");
		} else {
			if (param >= 0 ) {
				height = CldTruckUtil.getTruckHtText(param);
			} else {
				height = CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME");
			}
		}		
		mCur_Height = TextUtils.isEmpty(height) ? "" : height;
		height = TextUtils.isEmpty(height) ? KEY_UNSET : height ;
		if (lblName != null) {
			lblName.setText(ARR_TITLES[0]);
		}
		lblName1.setText(height);
	}

	/**
	 * Same resolution order as the height setter, using the width key and getTruckWdText.
	 */
	private void setTruckWidthData(HFLabelWidget lblName, int param, HFLabelWidget lblName1) {
		String width;
		if (!TextUtils.isEmpty(CldSetting.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME"))) {
			width = CldSetting.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME");
		} else {
			if (param >= 0 ) {
				width = CldTruckUtil.getTruckWdText(param);
			} else {
				width = CldSetting.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME");
			}
		}		
		mCur_Width = TextUtils.isEmpty(width) ? "" : width;
		width = TextUtils.isEmpty(width) ? KEY_UNSET : width ;
		if (lblName != null) {
			lblName.setText(ARR_TITLES[1]);
		}
		lblName1.setText(width);
	}

	/**
	 * Same resolution order as the height setter, using the weight key and getTruckWtText.
	 */
	private void setTruckWeightData(HFLabelWidget lblName, int param, HFLabelWidget lblName1) {
		String weight;
		if (!TextUtils.isEmpty(CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME"))) {
			weight = CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME");
		} else {
			if (param >= 0 ) {
				weight = CldTruckUtil.getTruckWtText(param);
			} else {
				weight = CldSetting.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME");
			}
		}		
		mCur_Weight = TextUtils.isEmpty(weight) ? "" : weight;
		weight = TextUtils.isEmpty(weight) ? KEY_UNSET : weight ;
		if (lblName != null) {
			lblName.setText(ARR_TITLES[2]);
		}
		lblName1.setText(weight);
	}

	/** 控件Click事件 */
	private class HMIOnCtrlClickListener implements
			HFBaseWidget.HFOnWidgetClickInterface {

		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(HFBaseWidget sender) {
			switch (sender.getId()) {
			case WIDGET_ID_BTN_BACK:
				// 返回车型参数
				HFModesManager.returnMode();
				break;
			case WIDGET_ID_BTN_COMPLETE:
				// 完成
				if (isContainParam()) {
					mIsSubmitParam = true;
					// Writes back the values isContainParam just loaded from settings.
					saveParams(true);
					CldSetting.put("KEY_Y1_TRUCKPARAM_HASSET", true);
					HFModesManager.createMode(CldModeA.class);
					// This screen finishes after CldModeA is created.
					CldModeY1_S.this.finish();
				}
				break;
			default:
				break;
			}
		}
	}
	/**保存车辆车型参数信息**/
	private void saveParams(boolean mSaveParams) {
		// With false, the fields are cleared first, so all three keys are stored as "".
		if (!mSaveParams) {
			mCur_Weight = "";
			mCur_Height = "";
			mCur_Width = "";
		}
		CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME", mCur_Weight);
		CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", mCur_Height);
		CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME", mCur_Width);
	}

	/** 列表点击 */
	private class OnListGroupClickInterface implements
			HFExpandableListWidget.HFOnListGroupClickInterface {

		@Override
		public void OnClick(HFBaseWidget sender, HFLayerWidget layer,
				int groupIndex) {
			Intent intent = new Intent();
			// The extra tells the editor which parameter to edit: "height", "width" or "weight"
			// for group 0, 1 or any other.
			if (0 == groupIndex) {
				intent.putExtra("KEY_Y1_TRUCKPARAM", "height");
			} else if (1 == groupIndex) {
				intent.putExtra("KEY_Y1_TRUCKPARAM", "width");
			} else {
				intent.putExtra("KEY_Y1_TRUCKPARAM", "weight");
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setClass(getContext(), CldModeY2_S.class);
			HFModesManager.createMode(intent, -1, 0);
		}
	}
	 /**
	  * Restyles the button on every call; the selected background is used only when hasParam is
	  * true, and a null drawable leaves the current background.
	  */
	 private void setSubmitPanel(boolean hasParam) {
		 if (btnComplete != null) {
		  Button mBtn = (Button) btnComplete.getObject();
		  mBtn.setText("完成");
		  btnComplete.setClickColor(Color.parseColor("#008528"));
		  mBtn.setTextColor(Color.WHITE);
		  Drawable dw_selected = getResources()
		    .getDrawable(R.drawable.truck_param_btn_bg_selected);
		  Drawable dw_normal = getResources().getDrawable(
		    R.drawable.truck_param_btn_bg_normal);
		  if (!hasParam) {
		   dw_selected = dw_normal;
		  }
		  if (dw_selected != null) {
			  mBtn.setBackgroundDrawable(dw_selected);
		  }
		 }
		}

	/**
	 * Three groups with no children; each group reuses the supplied layer, which setListLayer
	 * fills.
	 */
	private class TruckParamAdapter
			implements HFExpandableListWidget.HFExpandableAdapterWidget {

		@Override
		public int getChildCount(int groupIndex) {
			return 0;
		}

		@Override
		public View getChildData(int groupIndex, int childIndex,
				View convertView) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return COUNT_LIST;
		}

		@Override
		public View getGroupData(int groupIndex, View listItem) {
			// A null list item is returned as is, without filling.
			HFLayerWidget layer = (HFLayerWidget) listItem;
			if (layer != null) {
				layer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				layer.requestFocus();

				setListLayer(layer, groupIndex);
				
				// Row 0 gets the top background and row COUNT_LIST - 1 (2) the bottom one, so with
				// three rows only row 1 gets the middle one.
				if (groupIndex == 0) {
					layer.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.circle_top));
				} else {
					if (groupIndex == (COUNT_LIST - 1)) {
						// 最后一个
						layer.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.circle_bottom));
					} else {
						layer.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.circle_midle));
					}
				}
			}
			return listItem;
		}

	}
	@Override
	public void onResume() {
		CldLog.p("CldModeY_StartUp---onResume");
		super.onResume();
		// 更新车型参数
		initDatas();
	}
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Without a submit, back deletes the truck file and clears all three names before
				// exiting; super.onKeyDown still runs afterwards.
				if (!mIsSubmitParam) {
					//未提交车辆参数
					CldTruckUtil.deleteFile();
					CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", "");
					CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME", "");
					CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME", "");
					saveParams(false);
				}

				CldStartUpUtil.exitApp(CldModeY1_S.this);
			}
			return super.onKeyDown(keyCode, event);
		}

}
