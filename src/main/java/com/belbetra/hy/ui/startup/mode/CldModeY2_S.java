/*
 * Shows a one-level list of truck size ranges for one dimension (height, width or weight, picked
 * by the "KEY_Y1_TRUCKPARAM" intent extra) and records the row the user taps. onInit first binds
 * the widgets, reads the extra, sizes the list and builds the rows, then attaches an adapter whose
 * group views are filled by setListLayer. The chosen row is saved through CldSetting as both an
 * index and the row's display string. The display string is then used to highlight the selected
 * row each time the list draws.
 */
package com.belbetra.hy.ui.startup.mode;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cnv.hf.widgets.HFBaseWidget;
import cnv.hf.widgets.HFExpandableListWidget;
import cnv.hf.widgets.HFImageWidget;
import cnv.hf.widgets.HFLabelWidget;
import cnv.hf.widgets.HFLayerWidget;

import com.belbetra.cm.ui.base.BaseHFModeActivity;
import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.hy.ui.truck.mode.TruckModel;
import com.belbetra.log.CldLog;
import com.belbetra.nv.h.R;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.List;

public class CldModeY2_S extends BaseHFModeActivity {

	
	/**
	 * Numeric ids bound to layout widget names in initControls; the click listener switches on
	 * these same values.
	 */
	private final int WIDGET_ID_BTN_BACK = 1;
	private final int WIDGET_ID_LIST_DETAILS = 2;
	private final int WIDGET_ID_LBL_NAME = 3;
	private final int WIDGET_ID_LAY_LOCATION = 4;
	private final int WIDGET_ID_LAY_LIST = 5;
	private final int WIDGET_ID_LBL_TITLE = 6;
	
	// 卡车参数设置
	private TruckChildParamAdapter truckChildParamAdapter;

	private HMIOnCtrlClickListener mListener;

	private String truckParam;
	private HFLabelWidget lblTitle;
	private List<TruckModel> truckList;
	private TruckModel truckModel;
	private HFLabelWidget lblName;
	private HFImageWidget imgLocation;
	/**
	 * Number of rows the adapter reports; the value here is replaced in setTitle before the
	 * adapter is attached.
	 */
	private int COUNT_LIST = 3;
	
	/**
	 * CldSetting keys for the index of the selected row; the matching display strings use the
	 * separate "..._HEIGHTNAME", "..._WIDTHNAME" and "..._WEIGHTNAME" keys.
	 */
	public static final String KEY_Y1_WIDTH_ITEMCOUNT = "KEY_Y1_WIDTH_ITEMCOUNT";
    public static final String KEY_Y1_HEIGHT_ITEMCOUNT = "KEY_Y1_HEIGHT_ITEMCOUNT";
    public static final String KEY_Y1_WEIGHT_ITEMCOUNT = "KEY_Y1_WEIGHT_ITEMCOUNT";

	@Override
	protected String getModeName() {
		return "Y2.lay";
	}

	@Override
	protected boolean onInit() {
		// initControls must run first, because initDatas hands the adapter to the list widget
		// found there, and the adapter relies on COUNT_LIST and truckList set during it.
		initControls();
		initDatas();
		return super.onInit();
	}

	protected boolean initControls() {
		mListener = new HMIOnCtrlClickListener();
		CldModeUtils.initControl(WIDGET_ID_BTN_BACK, this,
				"btnLeft", mListener);

		bindControl(WIDGET_ID_LIST_DETAILS, "ListDetails");
		truckChildListMore = (HFExpandableListWidget) CldModeUtils.findWidgetById(
		        CldModeY2_S.this, WIDGET_ID_LIST_DETAILS);
		
		bindControl(WIDGET_ID_LBL_TITLE, "lblTitle");
		lblTitle = (HFLabelWidget) CldModeUtils.findWidgetById(CldModeY2_S.this,
				WIDGET_ID_LBL_TITLE);
		// Any value other than "height" or "width" is treated as weight by every branch below.
		truckParam = getIntent().getStringExtra(
				"KEY_Y1_TRUCKPARAM");
		setTitle();
		getData();
		return true;
	}
	
	private void setTitle(){
	    // COUNT_LIST equals the number of non-empty entries in that column of getData. For
	    // example, "width" gives 3 rows, showing indices 0 to 2, and the blank width strings from
	    // index 3 on are never shown.
	    if(truckParam.equals("height")){
            COUNT_LIST = 7;
            lblTitle.setText(getString(R.string.truck_param_child_height_name));
        }else if(truckParam.equals("width")){
            COUNT_LIST = 3;
            lblTitle.setText(getString(R.string.truck_param_child_width_name));
        }else{
            COUNT_LIST = 15;
            lblTitle.setText(getString(R.string.truck_param_child_weight_name));
        }
	}
	
	/**
	 * Builds all 15 rows once, with every column filled in each row. Columns with fewer ranges use
	 * empty strings and are cut off by COUNT_LIST, so groupIndex maps directly to the list
	 * position.
	 */
	private void getData(){
	    truckModel = new TruckModel();
        truckList = new ArrayList<TruckModel>();
        truckModel = new TruckModel(0, "少于2.4m", "少于2.0m", "1.8吨以下");
        truckList.add(truckModel);
        truckModel = new TruckModel(1, "2.4~2.9m", "2.0~2.5m", "1.8~5吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(2, "2.9~3.4m", "2.5~3m", "5~10吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(3, "3.4~3.9m", "", "10~15吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(4, "3.9~4.4m", "", "15~20吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(5, "4.4~4.9m", "", "20~30吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(6, "高于4.9m", "", "30~40吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(7, "", "", "40~50吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(8, "", "", "50~60吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(9, "", "", "60~70吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(10, "", "", "70~80吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(11, "", "", "80~90吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(12, "", "", "90~100吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(13, "", "", "100~110吨");
        truckList.add(truckModel);
        truckModel = new TruckModel(14, "", "", "110吨以上");
        truckList.add(truckModel);
	}

	// 卡车模型参数可展开listview
	private HFExpandableListWidget truckChildListMore = null;
	private void initDatas() {
		// The adapter is created only once, so a second initDatas call reuses the existing
		// instance.
		if (truckChildParamAdapter == null) {
			truckChildParamAdapter = new TruckChildParamAdapter();
		}
		truckChildListMore.setAdapter(truckChildParamAdapter);
		truckChildListMore.notifyDataChanged();
		// 分组项被按下
		truckChildListMore
				.setOnGroupClickListener(new OnListGroupClickInterface());
		
	}
    
	private class HMIOnCtrlClickListener implements HFBaseWidget.HFOnWidgetClickInterface {

		@Override
		public void onClick(HFBaseWidget sender) {
			switch (sender.getId()) {
			case WIDGET_ID_BTN_BACK:
				finish();
				break;
			}
		}

	}

    class OnListGroupClickInterface implements
            HFExpandableListWidget.HFOnListGroupClickInterface {
        @Override
        public void OnClick(HFBaseWidget sender, HFLayerWidget layer,
                int groupIndex) {
            // 分组项被按下
            if (truckParam != null) {
                // Saves both the tapped index and that row's string for the current dimension.
                // setListLayer highlights rows by the string, while setTruckParamSelect compares
                // the index.
                if (truckParam.equals("height")) {
                    CldSetting.put(KEY_Y1_HEIGHT_ITEMCOUNT, groupIndex);
                    CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", truckList
                            .get(groupIndex).getTruckHeight());
                } else if (truckParam.equals("width")) {
                    CldSetting.put(KEY_Y1_WIDTH_ITEMCOUNT, groupIndex);
                    CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME", truckList
                            .get(groupIndex).getTruckWidth());
                } else {
                    CldSetting.put(KEY_Y1_WEIGHT_ITEMCOUNT, groupIndex);
                    CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME", truckList
                            .get(groupIndex).getTruckWeight());
                }
  
                // Closing right after saving means this screen never needs to redraw to show the
                // new selection.
                finish();
            }
        }
    }
    

	// 卡车参数详情adapter
	private class TruckChildParamAdapter implements
			HFExpandableListWidget.HFExpandableAdapterWidget {

		@Override
		public int getGroupCount() {
			// The list has no children, so each row is a group and a tap reaches the group click
			// listener.
			return COUNT_LIST;
		}

		@Override
		public int getChildCount(int groupIndex) {
			return 0;
		}

		@Override
		public View getGroupData(int groupIndex, View listItem) {
			HFLayerWidget layer = (HFLayerWidget) listItem;
			setListLayer(layer, groupIndex);
			// The last row is checked before the first. A list of length 1 would therefore get the
			// bottom background.
			if (groupIndex == COUNT_LIST - 1) {
				layer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_bottom));
			} else if (groupIndex == 0) {
				layer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_top));
			} else {
				layer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.circle_midle));
			}
			return listItem;
		}

		@Override
		public View getChildData(int groupIndex, int childIndex, View layoutData) {
			return null;
		}

	}

	private void setListLayer(HFLayerWidget layer, int groupIndex) {
	    CldLog.i("y2_s====");
		// The found widgets are stored in fields rather than locals, because setVisibleNmeAndImg
		// and setInvisibleNameAndImg work on lblName and imgLocation. Those helpers must only be
		// called after this lookup for the same row.
		lblName = (HFLabelWidget) CldModeUtils.findWidgetByName(layer,
				"lblName");
		imgLocation = (HFImageWidget) CldModeUtils.findWidgetByName(layer,
				"imgLocation");

		if (truckParam != null) {
			if (truckParam.equals("height")) {
				lblName.setText(truckList.get(groupIndex).getTruckHeight());
				String truckHeightParam = CldSetting
						.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME");
				// No string saved yet for this dimension. setTruckParamSelect highlights row 0 and
				// saves row 0's string, so the rows drawn after it take the string-matching branch
				// below.
				if (TextUtils.isEmpty(truckHeightParam)) {
					setTruckParamSelect(groupIndex, lblName, imgLocation, 0);
				} else {
					// Highlight is decided by matching text, not by index. For example, a saved
					// height of "2.4~2.9m" marks only row 1.
					if (truckList.get(groupIndex).getTruckHeight().equals(truckHeightParam)) {
						setVisibleNmeAndImg();
					} else {
						setInvisibleNameAndImg();
					}
				}

			} else if (truckParam.equals("width")) {
				lblName.setText(truckList.get(groupIndex).getTruckWidth());
				String truckWidthParam = CldSetting
						.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME");
				if (TextUtils.isEmpty(truckWidthParam)) {
					setTruckParamSelect(groupIndex, lblName, imgLocation, 1);
				} else {
					if (truckList.get(groupIndex).getTruckWidth()
							.equals(truckWidthParam)) {
						setVisibleNmeAndImg();
					} else {
						setInvisibleNameAndImg();
					}
				}
			} else {
				lblName.setText(truckList.get(groupIndex).getTruckWeight());
				String truckWeightParam = CldSetting
						.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME");
				if (TextUtils.isEmpty(truckWeightParam)) {
					setTruckParamSelect(groupIndex, lblName, imgLocation, 2);
				} else {
					if (truckList.get(groupIndex).getTruckWeight()
							.equals(truckWeightParam)) {
						setVisibleNmeAndImg();
					} else {
						setInvisibleNameAndImg();
					}
				}
			}

		}

	}

	private void setTruckParamSelect(int groupIndex, HFLabelWidget lblName,
			HFImageWidget imgLocation, int param) {
		// Row 0 is highlighted whenever this is reached. This makes the first range the default
		// selection before the user has picked anything.
		if (groupIndex == 0) {
			setVisibleNmeAndImg();
		}
		if (param == 0) {
			if (TextUtils.isEmpty(CldSetting
					.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME"))) {
				// Stores the first row's value as the default string but no index. Later the int
				// key is read through CldSetting.getInt, whatever its default is.
				CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME",
						truckList.get(0).getTruckHeight());
			} else {
				// This branch runs only if the string is already set, and then compares the saved
				// index with the row. For example, a saved index of 2 marks only row 2.
				if (CldSetting.getInt(KEY_Y1_HEIGHT_ITEMCOUNT) != groupIndex) {
					setInvisibleNameAndImg();
				} else {
					setVisibleNmeAndImg();
				}
			}
		} else if (param == 1) {
			if (TextUtils.isEmpty(CldSetting
					.getString("KEY_Y1_TRUCKPARAM_WIDTHNAME"))) {
				CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME",
						truckList.get(0).getTruckWidth());
			} else {
				if (CldSetting.getInt(KEY_Y1_WIDTH_ITEMCOUNT) != groupIndex) {
					setInvisibleNameAndImg();
				} else {
					setVisibleNmeAndImg();
				}
			}
		} else {
			if (TextUtils.isEmpty(CldSetting
					.getString("KEY_Y1_TRUCKPARAM_WEIGHTNAME"))) {
				CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME",
						truckList.get(0).getTruckWeight());
			} else {
				if (CldSetting.getInt(KEY_Y1_WEIGHT_ITEMCOUNT) != groupIndex) {
					setInvisibleNameAndImg();
				} else {
					setVisibleNmeAndImg();
				}
			}
		}

	}

	/**
	 * Highlights only row 0 and dims the others. It uses the same shared widget fields, so it also
	 * needs setListLayer to run first.
	 */
	private void setTruckParam(int groupIndex) {
		if (groupIndex == 0) {
			setVisibleNmeAndImg();
		} else {
			setInvisibleNameAndImg();
		}
	}

	private void setVisibleNmeAndImg() {
		((TextView) lblName.getObject()).setTextColor(getResources().getColor(
				R.color.truck_param_color_15));
		imgLocation.setVisibility(View.VISIBLE);
	}

	private void setInvisibleNameAndImg() {
		((TextView) lblName.getObject()).setTextColor(getResources().getColor(
				R.color.truck_param_color_76));
		// INVISIBLE rather than GONE keeps the icon's space in the row, so the label does not
		// shift between selected and unselected rows.
		imgLocation.setVisibility(View.INVISIBLE);
	}

}
